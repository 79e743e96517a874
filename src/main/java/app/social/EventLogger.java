/*
 * Singleton created on first use that passes a named event and its Bundle to g_2.h(...).g(...),
 * using the activity from ActivityHolder.
 */
package app.social;

import android.os.Bundle;

import app.activity.ActivityHolder;

import com.facebook.appevents.g_2;

public class EventLogger {

    public static EventLogger instance = null;

    public static EventLogger getInstance() {
        if (instance == null) {
            instance = new EventLogger();
        }
        return instance;
    }

    public void logEvent(String event, Bundle parameters) {
        // The activity is looked up on every call, not held from when the singleton was made.
        g_2.h(ActivityHolder.getActivity()).g(event, parameters);
    }

}
