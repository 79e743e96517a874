/*
 * Tests the analytics trackers: AppsFlyerTracker start-up, one event sent to both Firebase and
 * Facebook, purchase validation, the Play Store install referrer through InstallReferrerTracker,
 * and FirebaseTracker's purchase log. Results are read back through logs() by log tag and through
 * events() by event name. Event strings hold the name followed by its Bundle.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import analytics.appsflyer.AppsFlyerTracker;
import analytics.firebase.FirebaseTracker;
import analytics.referrer.InstallReferrerTracker;
import billing.callback.PurchaseValidatorCallback;

import com.appsflyer.AppsFlyerLib;
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService;

import org.junit.Test;

import support.HostTest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class AnalyticsTest extends HostTest {
    /**
     * Play Store package name, used both as installer and as the referrer service's package.
     */
    static final String PLAY_STORE = "com.android.vending";
    /**
     * Action the install-referrer client binds to; playStore() resolves it to the Play Store's
     * service.
     */
    static final String REFERRER_ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE";

    @Test
    public void initStartsEachTrackerAndSendsTheInstallerEvents() {
        AppsFlyerLib.getInstance().setDebugLog(true);
        // Marks the Play Store as installer, so init2 sends install_pkname with that package.
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(activity.getPackageName(), PLAY_STORE, PLAY_STORE);
        AppsFlyerTracker.getInstance().init2(activity.getApplication(), "dev-key");
        idle();
        List<String> appsFlyer = logs("AppsFlyer_5.4.3");
        assertTrue(appsFlyer.contains("registerValidatorListener called"));
        assertTrue(appsFlyer.stream().anyMatch(line -> line.startsWith("Initializing AppsFlyer SDK")));
        assertTrue(appsFlyer.stream().anyMatch(line -> line.startsWith("Starting AppsFlyer Tracking")));
        assertEquals(List.of("install_pkname Bundle[{pkname=com.android.vending}]"), events("install_pkname"));
        // No referrer service is set up in this test, so install_referrer carries the
        // API-not-available error text.
        assertEquals(List.of("install_referrer Bundle[{error= API not available on the current Play Store app.}]"),
                events("install_referrer"));
    }

    @Test
    public void anEventGoesToFirebaseAndFacebook() {
        Map<String, Object> values = new HashMap<>();
        values.put("level", 3);
        // One call records the Firebase event and logs the same name and Bundle under the
        // AppEvents tag.
        AppsFlyerTracker.getInstance().trackEvent2(activity, values, "level_up");
        assertEquals(List.of("level_up Bundle[{level=3}]"), events("level_up"));
        assertEquals(List.of("level_up Bundle[{level=3}]"), logs("AppEvents"));
    }

    @Test
    public void aValidationResultReachesTheCallbackAndAPurchaseIsLogged() throws Exception {
        AppsFlyerTracker.getInstance().init2(activity.getApplication(), "dev-key");
        BlockingQueue<String> results = new ArrayBlockingQueue<>(1);
        Map<String, String> parameters = new HashMap<>();
        parameters.put("value", "9");
        parameters.put("currency", "EUR");
        parameters.put("order", "order-1");
        // The purchase event is recorded before validatePurchase returns. It takes 2.5 and JPY
        // from the arguments over value 9 and EUR in parameters, while order passes through. The
        // validation outcome arrives later, so the queue is polled for up to 30 seconds.
        AppsFlyerTracker.getInstance().validatePurchase(activity, "key", "signature", "{}", "2.5", "JPY", parameters,
                new PurchaseValidatorCallback() {
                    public void onValidateInApp() { results.add("valid"); }
                    public void onValidateInAppFailure(String error) { results.add("invalid"); }
                });
        String event = events("purchase").get(0);
        assertTrue(event.contains("currency=JPY") && event.contains("value=2.5") && event.contains("order=order-1"));
        assertEquals("invalid", results.poll(30, TimeUnit.SECONDS));
    }

    /** Stands in for the Play Store's referrer service, answering with the given details. */
    void playStore(Bundle details) {
        // Installs a Play Store package, resolves the referrer action to its service, and binds
        // that component to a stub whose c() returns the given details.
        PackageInfo store = new PackageInfo();
        store.packageName = PLAY_STORE;
        store.setLongVersionCode(90000000);
        shadowOf(activity.getPackageManager()).installPackage(store);
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = PLAY_STORE;
        resolved.serviceInfo.name = "com.google.android.finsky.externalreferrer.GetInstallReferrerService";
        Intent intent = new Intent(REFERRER_ACTION).setComponent(new ComponentName(PLAY_STORE, resolved.serviceInfo.name));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, resolved);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(intent.getComponent(),
                new IGetInstallReferrerService.Stub() {
                    public Bundle c(Bundle request) {
                        return details;
                    }
                });
    }

    @Test
    public void theInstallReferrerIsSentWithItsDetails() {
        Bundle details = new Bundle();
        details.putString("install_referrer", "utm_source=ads");
        details.putLong("referrer_click_timestamp_seconds", 100);
        details.putLong("install_begin_timestamp_seconds", 200);
        details.putBoolean("google_play_instant", true);
        playStore(details);
        // connect binds the service; idle() runs the callbacks that send install_referrer.
        InstallReferrerTracker.getInstance().connect(activity);
        idle();
        String event = events("install_referrer").get(0);
        // The details come out as referrerUrl, appInstallTime from the install-begin seconds,
        // referrerClickTime from the click seconds, and instantExperienceLaunched.
        assertTrue(event.contains("referrerUrl=utm_source=ads") && event.contains("appInstallTime=200")
                && event.contains("referrerClickTime=100") && event.contains("instantExperienceLaunched=true"));
    }

    @Test
    public void anUnavailableReferrerServiceSendsItsError() {
        playStore(new Bundle());
        // Refusing the bind makes the connection fail, so the tracker sends the error text instead
        // of details.
        shadowOf(activity.getApplication()).declareActionUnbindable(REFERRER_ACTION);
        InstallReferrerTracker.getInstance().connect(activity);
        idle();
        assertEquals(List.of("install_referrer Bundle[{error=  Connection couldn't be established.}]"),
                events("install_referrer"));
    }

    @Test
    public void aPurchaseTakesCurrencyAndValueOverSameNamedKeys() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("currency", "EUR");
        parameters.put("value", "9");
        // The amount and currency arguments replace the same-named keys from parameters, leaving
        // only value=2.5 and currency=USD.
        FirebaseTracker.getInstance().logPurchase(2.5, "USD", parameters);
        assertEquals(List.of("purchase Bundle[{value=2.5, currency=USD}]"), events("purchase"));
    }
}
