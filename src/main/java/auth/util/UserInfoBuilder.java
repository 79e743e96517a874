package auth.util;

import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The signed-in user as JSON, with the sign-in kind ("Google", "Facebook", "FirebaseUi") and its
 * token, for LoginCallback.onSuccess.
 */
public class UserInfoBuilder {

    public static String build(FirebaseUser firebaseUser, String kind, String token) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("user_id", firebaseUser.O());
        info.put("email", firebaseUser.J());
        info.put("phone", firebaseUser.H());
        info.put("avatar", firebaseUser.D());
        info.put("kind", kind);
        info.put("token", token);
        return new Gson().toJson(info);
    }
}
