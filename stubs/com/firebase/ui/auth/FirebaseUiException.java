// Stand-in for FirebaseUI's FirebaseUiException: an error code (a) and a message.
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    public final int code;

    public FirebaseUiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int a() {
        return code;
    }
}
