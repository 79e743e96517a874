// Stand-in for Firebase Auth's FirebaseUser, made from a sign-in credential: its uid (O) is the
// credential's token; the fields a credential doesn't carry (email J, phone H, photo URL D, and
// N and u) stay null.
package com.google.firebase.auth;

public class FirebaseUser {
    public final String uid;

    public FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String O() {
        return uid;
    }

    public String N() {
        return null;
    }

    public String u() {
        return null;
    }

    public String J() {
        return null;
    }

    public String H() {
        return null;
    }

    public String D() {
        return null;
    }
}
