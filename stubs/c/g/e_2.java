// Stand-in for Facebook's CallbackManager and its factory (a_2): hands each activity result to the
// callback registered for its request code. OK with a result gives success, cancelled gives
// onCancel, anything else the error, with the Intent's EXTRA_ERROR message.
package c.g;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class e_2 {
    public static final int LOGIN_REQUEST_CODE = 9101;
    public static final int SHARE_REQUEST_CODE = 9102;
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_ERROR = "error";

    public final Map<Integer, BiConsumer<Integer, Intent>> handlers = new HashMap<>();

    public static class a_2 {
        public static e_2 a() {
            return new e_2();
        }
    }

    /** success turns an OK result's Intent into the callback's result, or null when it has none. */
    public <T> void register(int requestCode, g_2<T> callback, Function<Intent, T> success) {
        handlers.put(requestCode, (resultCode, data) -> {
            T result = resultCode == Activity.RESULT_OK ? success.apply(data) : null;
            if (result != null) {
                callback.onSuccess(result);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.a(new i(data != null ? data.getStringExtra(EXTRA_ERROR) : null));
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> handler = handlers.get(requestCode);
        if (handler != null) {
            handler.accept(resultCode, data);
        }
        return handler != null;
    }
}
