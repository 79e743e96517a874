/*
 * Static slot for one Activity, read by the ad, login and GAID code; setActivity must run before
 * any of them.
 */
package app.activity;

import android.app.Activity;

public class ActivityHolder {
    public static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        ActivityHolder.activity = activity;
    }
}
