// Stand-in for Google Sign-In's GoogleSignInAccount: its ID token (L).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String L() {
        return idToken;
    }
}
