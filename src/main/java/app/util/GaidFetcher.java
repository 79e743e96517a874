/*
 * Caches a device ID in shared preferences under "gaid". When nothing is stored yet, it fetches
 * the ID on a one-off background thread; otherwise it only logs the cached value. log writes to
 * Logcat at error level with tag "Utils".
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.activity.ActivityHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GaidFetcher {

    public static void fetchGaid(Activity activity) {
        // "nul" is the missing-value sentinel. The stored value is read through ActivityHolder,
        // and the activity parameter only goes to GaidHelper.
        String gaid = (String) SharedPrefsHelper.getPref(ActivityHolder.getActivity(), "gaid", "nul");
        if ("nul".equals(gaid)) {
            ExecutorService service = Executors.newSingleThreadExecutor();
            service.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String device_id = GaidHelper.getGaid(activity);
                        if (!TextUtils.isEmpty(device_id)) {
                            log("Utils.run" + device_id);
                            SharedPrefsHelper.putPref(ActivityHolder.getActivity(), "gaid", device_id);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // shutdown lets the submitted task finish, then ends the thread, so each fetch uses a
            // fresh executor.
            service.shutdown();
        } else {
            log("Utils.run" + SharedPrefsHelper.getPref(ActivityHolder.getActivity(), "gaid", "nul"));
        }
    }

    public static void log(Object obj) {
        // Concatenating with "" turns a null argument into the text "null".
        Log.e("Utils", obj + "");
    }
}
