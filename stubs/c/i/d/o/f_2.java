// Stand-in for Firebase Auth's FacebookAuthProvider: a credential from a Facebook access token.
package c.i.d.o;

import com.google.firebase.auth.AuthCredential;

public class f_2 {
    public static AuthCredential a(String accessToken) {
        return new AuthCredential(accessToken);
    }
}
