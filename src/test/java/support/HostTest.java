/*
 * Each test gets a fresh Robolectric activity, registered with ActivityHolder. The shared settings
 * Bundle is installed as the app's manifest meta-data, so values that a test puts there before the
 * code reads them change what that code sees. The static state of AdManager, the ad SDK flags,
 * billing, orders and the login and share singletons is nulled or zeroed. Then FirebaseTracker is
 * initialised and Robolectric's log is cleared, so logs() and events() see only this test's
 * output. The helpers run queued main-looper work and poll shared preferences for a value written
 * off the main thread.
 */
package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import ads.admob.AdManager;
import app.activity.ActivityHolder;
import app.util.SharedPrefsHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The host game's part: an activity in ActivityHolder, the app's settings as manifest meta-data,
 * and the SDK's shared state cleared between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    protected Activity activity;
    protected Bundle settings = new Bundle();

    @Before
    public void host() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityHolder.setActivity(activity);
        // Writes into the package info that Robolectric keeps for this app, so the package manager
        // reports settings as its meta-data.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = settings;
        // These static fields outlive a single test, so each is reset to its empty value before
        // the next test.
        AdManager.rewardedCache = null;
        AdManager.rewardedList = null;
        AdManager.interstitialCache = null;
        AdManager.interstitialList = null;
        AdManager.isRewardedIds = null;
        AdManager.isInterstitialIds = null;
        AdManager.lastAttemptTimes = null;
        AdManager.useIsRewarded = AdManager.useIsInterstitial = false;
        AdManager.rewardedErrorCount = AdManager.interstitialErrorCount = 0;
        AdManager.isRewardedNoFillCount = AdManager.isInterstitialNoFillCount = 0;
        AdManager.lastRewardedSwitchTime = AdManager.lastInterstitialSwitchTime = 0;
        AdManager.recordTotalLtv = 0;
        AdManager.bannerContainer = null;
        com.google.android.gms.ads.AdRequest.noFill = false;
        c.k.e.i0.noFill = false;
        c.k.e.i0.interstitialReady = c.k.e.i0.initialised = false;
        app.billing.BillingManager.billingClient = null;
        app.order.OrderClient.retrofit = null;
        auth.login.LoginManager.instance = null;
        app.social.ShareHelper.instance = null;
        // This runs before ShadowLog.clear(), so any log lines written during init are discarded.
        analytics.firebase.FirebaseTracker.getInstance().init(activity.getApplication());
        ShadowLog.clear();
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper, such as posted SDK listeners, before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under the tag, such as each analytics stand-in's events. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The advertising ID stored under "gaid", once the background fetch has stored it. */
    protected String storedGaid() throws InterruptedException {
        // Polls every 20 ms for at most 100 tries, about 2000 ms, while the preference still holds
        // the default "nul". If it never changes, "nul" is returned.
        for (int i = 0; i < 100 && "nul".equals(SharedPrefsHelper.getPref(activity, "gaid", "nul")); i++) {
            Thread.sleep(20);
        }
        return (String) SharedPrefsHelper.getPref(activity, "gaid", "nul");
    }

    /** The events with this name that Firebase Analytics logged. */
    protected static List<String> events(String name) {
        List<String> found = new ArrayList<>();
        for (String message : logs("FirebaseAnalytics")) {
            // The name must be followed by a space. For name "purchase", a message "purchase_done
            // x" is not counted.
            if (message.startsWith(name + " ")) {
                found.add(message);
            }
        }
        return found;
    }
}
