// Stand-in for Firebase Auth's AuthResult: the signed-in user (z).
package com.google.firebase.auth;

public class AuthResult {
    public final FirebaseUser user;

    public AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser z() {
        return user;
    }
}
