// Stand-in for Firebase Auth's AuthCredential: the provider's token.
package com.google.firebase.auth;

public class AuthCredential {
    public final String token;

    public AuthCredential(String token) {
        this.token = token;
    }
}
