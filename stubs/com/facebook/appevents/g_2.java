// Stand-in for Facebook's AppEventsLogger: each event is written to the log (tag AppEvents) with
// its parameters.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class g_2 {

    public static g_2 h(Context context) {
        return new g_2();
    }

    public void g(String eventName, Bundle parameters) {
        Log.i("AppEvents", eventName + " " + parameters);
    }
}
