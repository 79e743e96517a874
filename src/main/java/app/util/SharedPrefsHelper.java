/*
 * Reads and writes string values in the private preferences file "share_date".
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    private static final String DEFAULT_FILE_NAME = "share_date";

    public static void putPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        // commit writes synchronously and blocks the caller until the write finishes.
        editor.commit();
    }

    public static Object getPref(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(DEFAULT_FILE_NAME, Context.MODE_PRIVATE);
        // defaultValue is cast to String, so any other type throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }
}
