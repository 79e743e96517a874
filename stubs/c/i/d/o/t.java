// Stand-in for Firebase Auth's GoogleAuthProvider: a credential from a Google ID token.
package c.i.d.o;

import com.google.firebase.auth.AuthCredential;

public class t {
    public static AuthCredential a(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
