/*
 * Reads Google Play install referrer details and reports them as an install_referrer event through
 * AppsFlyerTracker. connect builds a new client, closing any previous one, and starts an
 * asynchronous connection. The setup callback fetches the referrer on OK, or reports an error
 * event when the service is unsupported or unavailable. Each of those paths ends with disconnect,
 * which ends the connection and clears the client so that a later connect starts fresh.
 */
package analytics.referrer;

import android.content.Context;
import android.util.Log;

import analytics.appsflyer.AppsFlyerTracker;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.HashMap;
import java.util.Map;

public class InstallReferrerTracker {
    public static InstallReferrerTracker instance;
    public InstallReferrerClient client;

    public static InstallReferrerTracker getInstance() {
        if (instance == null) {
            instance = new InstallReferrerTracker();
        }
        return instance;
    }

    /**
     * Does nothing when no client is held, so repeated calls have no further effect.
     */
    public void disconnect() {
        if (client != null) {
            client.endConnection();
            client = null;
        }
    }

    /**
     * Meant to run only after connection setup reported OK, since it reads the client field that
     * connect assigned.
     */
    public void fetchReferrer(Context context) {

        try {
            // If the client was already cleared, the resulting exception is caught below and
            // reported as an error event.
            ReferrerDetails response = client.getInstallReferrer();
            String referrerUrl = response.getInstallReferrer();
            long referrerClickTime = response.getReferrerClickTimestampSeconds();
            long appInstallTime = response.getInstallBeginTimestampSeconds();
            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
            Map<String,Object> map=new HashMap<String, Object>();
            map.put("referrerUrl",referrerUrl);
            // Timestamps, in seconds as ReferrerDetails returns them, and the instant flag are
            // sent as strings.
            map.put("appInstallTime",appInstallTime+"");
            map.put("referrerClickTime",referrerClickTime+"");
            map.put("instantExperienceLaunched",instantExperienceLaunched+"");
            AppsFlyerTracker.getInstance().trackEvent2(context,map,"install_referrer");
            Log.e("acmesdk_google","referrerUrl::"+referrerUrl+"::::::appInstallTime::"+appInstallTime+"::::::referrerClickTime::"+referrerClickTime+":::::instantExperienceLaunched::"+instantExperienceLaunched);
            disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            Map<String,Object> map=new HashMap<String, Object>();
            map.put("error","try catsh");
            AppsFlyerTracker.getInstance().trackEvent2(context,map,"install_referrer");
            disconnect();
        }
    }

    public void connect(Context context) {
        // A previous connection is ended first, so only one client is held at a time.
        if (client != null) {
            disconnect();
        }

        client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Response codes other than these three send no event and leave the client
                // connected.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        fetchReferrer(context);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Map<String,Object> unsupportedParams=new HashMap<String, Object>();
                        unsupportedParams.put("error", " API not available on the current Play Store app.");
                        AppsFlyerTracker.getInstance().trackEvent2(context,unsupportedParams,"install_referrer");
                        Log.e("acmesdk_google",  "API not available on the current Play Store app.");
                        disconnect();
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Map<String,Object> unavailableParams=new HashMap<String, Object>();
                        unavailableParams.put("error", "  Connection couldn't be established.");
                        AppsFlyerTracker.getInstance().trackEvent2(context,unavailableParams,"install_referrer");
                        Log.e("acmesdk_google",   " Connection couldn't be established..");
                        disconnect();
                        break;
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                // A dropped connection is only logged; no reconnect is attempted and the client
                // field is left unchanged.
                Log.d("acmesdk_google", "onInstallReferrerServiceDisconnected");
            }
        });
    }
}
