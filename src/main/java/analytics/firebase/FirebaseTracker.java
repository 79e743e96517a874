/*
 * A singleton wrapper around FirebaseAnalytics that converts parameter maps to string-valued
 * Bundles before logging. init must be called before logEvent or logPurchase, because both use the
 * analytics field that init sets. logEvent also passes the same bundle to EventLogger.
 */
package analytics.firebase;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.social.EventLogger;

import java.util.Map;

public class FirebaseTracker {
    public FirebaseAnalytics analytics;

    public static FirebaseTracker instance;

    public static FirebaseTracker getInstance() {
        if (instance == null) {
            instance = new FirebaseTracker();
        }
        return instance;
    }

    public void logEvent(String eventName, Map<String, Object> params) {

        Bundle bundle = toBundle(params);
        analytics.logEvent(eventName, bundle);

        EventLogger.getInstance().logEvent(eventName, bundle);
    }

    public void init(Application app) {
        analytics = FirebaseAnalytics.getInstance(app);
    }

    public final Bundle toBundle(Map<String, Object> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            // Every value is stored as a string through concatenation, so a null value becomes
            // "null" and numbers lose their type.
            bundle.putString(entry.getKey(), ""+entry.getValue());
        }
        return bundle;
    }

    public final Bundle toStringBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            bundle.putString(entry.getKey(), ""+entry.getValue());
            Log.e("firbase",entry.getKey()+"::"+entry.getValue());
        }
        return bundle;
    }

    public void logPurchase(double revenue,String currency,Map<String, String> map){
        Bundle bundle=toStringBundle(map);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency);
        // Currency and value are put after the map entries, so they overwrite any keys of the same
        // name from the map.
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, revenue);

        analytics.logEvent("purchase", bundle);

    }
}
