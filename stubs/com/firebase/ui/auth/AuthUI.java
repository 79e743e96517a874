// Stand-in for FirebaseUI's AuthUI: signing out (f).
package com.firebase.ui.auth;

import com.google.firebase.auth.FirebaseAuth;

public class AuthUI {
    public static void f() {
        FirebaseAuth.getInstance().signOut();
    }
}
