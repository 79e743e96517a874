// Stand-in for Google Sign-In's GoogleSignIn: the client's options (a), and the account read from
// the sign-in result Intent (c): its EXTRA_ID_TOKEN, or a failed task with the Intent's
// EXTRA_ERROR message when it carries none.
package c.i.b.c.b.b.i;

import android.app.Activity;
import android.content.Intent;

import c.i.b.c.d.m.b_2;
import c.i.b.c.k.h;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class a_2 {
    public static final String EXTRA_ID_TOKEN = "id_token";
    public static final String EXTRA_ERROR = "error";

    /** The options of the last client made. */
    public static GoogleSignInOptions options;

    public static void a(Activity activity, GoogleSignInOptions signInOptions) {
        options = signInOptions;
    }

    public static h<GoogleSignInAccount> c(Intent data) {
        String idToken = data != null ? data.getStringExtra(EXTRA_ID_TOKEN) : null;
        if (idToken == null) {
            return new h<>(null, new b_2(data != null ? data.getStringExtra(EXTRA_ERROR) : null));
        }
        return new h<>(new GoogleSignInAccount(idToken), null);
    }
}
