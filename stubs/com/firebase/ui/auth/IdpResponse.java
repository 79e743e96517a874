// Stand-in for FirebaseUI's IdpResponse, read from the sign-in result Intent (g): its error (j)
// from EXTRA_ERROR_CODE and EXTRA_ERROR_MESSAGE, and the credential for linking (h) from
// EXTRA_LINK_TOKEN.
package com.firebase.ui.auth;

import android.content.Intent;

import com.google.firebase.auth.AuthCredential;

public class IdpResponse {
    public static final String EXTRA_ERROR_CODE = "error_code";
    public static final String EXTRA_ERROR_MESSAGE = "error_message";
    public static final String EXTRA_LINK_TOKEN = "link_token";

    public final Intent data;

    public IdpResponse(Intent data) {
        this.data = data;
    }

    public static IdpResponse g(Intent data) {
        return data != null ? new IdpResponse(data) : null;
    }

    public FirebaseUiException j() {
        if (!data.hasExtra(EXTRA_ERROR_CODE)) {
            return null;
        }
        return new FirebaseUiException(data.getIntExtra(EXTRA_ERROR_CODE, 0), data.getStringExtra(EXTRA_ERROR_MESSAGE));
    }

    public AuthCredential h() {
        String token = data.getStringExtra(EXTRA_LINK_TOKEN);
        return token != null ? new AuthCredential(token) : null;
    }
}
