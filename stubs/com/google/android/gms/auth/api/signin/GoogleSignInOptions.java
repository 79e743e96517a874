// Stand-in for Google Sign-In's GoogleSignInOptions (p: the default sign-in) and its builder (a_2).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions p = new GoogleSignInOptions(null);

    public final String serverClientId;

    public GoogleSignInOptions(String serverClientId) {
        this.serverClientId = serverClientId;
    }

    public static class a_2 {
        public String serverClientId;

        public a_2(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
        }

        /** Requests an ID token for this server client id. */
        public a_2 d(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /** Requests the email, which the stand-in's accounts don't carry. */
        public a_2 b() {
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(serverClientId);
        }
    }
}
