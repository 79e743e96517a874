// Stand-in for Firebase Auth: no auth server is reached. Signing in with a credential (q) makes the
// current user (e) from it; a credential without a token fails.
package com.google.firebase.auth;

import c.i.b.c.k.h;

public class FirebaseAuth {
    public static FirebaseAuth instance;

    public FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser e() {
        return currentUser;
    }

    public h<AuthResult> q(AuthCredential credential) {
        if (credential == null || credential.token == null) {
            return new h<>(null, new IllegalArgumentException("The credential has no token."));
        }
        currentUser = new FirebaseUser(credential.token);
        return new h<>(new AuthResult(currentUser), null);
    }

    public void signOut() {
        currentUser = null;
    }
}
