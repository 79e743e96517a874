/*
 * Runs the SDK from start to finish in one Robolectric test, the way a game would. It builds
 * GameActivity and attaches a settings bundle as the app's meta-data, then starts AppsFlyer and
 * signs in with Facebook through an activity result. After that it preloads and shows a rewarded
 * ad, shows a banner, and buys and consumes. Log output goes to standard out and each callback
 * prints a ">>" line, so the test makes no assertions and only shows the order of events. A local
 * PublishServer receives the order reports, and the run waits for them at the end.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import ads.admob.AdFacade;
import ads.admob.AdManager;
import ads.callback.AdCallback;
import ads.callback.FullscreenCallback;
import analytics.appsflyer.AppsFlyerTracker;
import app.billing.BillingManager;
import app.billing.callback.ConsumeCallback;
import app.billing.callback.PurchaseCallback;
import auth.callback.LoginCallback;
import auth.login.LoginManager;

import c.d.a.a.k;
import c.g.e_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import orderserver.PublishServer;

/**
 * One short run of the SDK as a game runs it, under Robolectric: the game's activity, the app's
 * settings, then each call, with the log lines and the callbacks that came back printed.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    static void print(String line) {
        System.out.println(">> " + line);
    }

    /**
     * Runs the tasks queued on the paused main looper; Robolectric does not run them by itself, so
     * each SDK call that posts work is followed by idle().
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        // Routes Android Log output to standard out, so the SDK's log lines appear between the
        // printed callbacks.
        ShadowLog.stream = System.out;
        PublishServer orderServer = new PublishServer();

        // setup() runs onCreate, so the activity is in ActivityHolder before any of the settings
        // below are read.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Keys that AdConfig and the billing code read as manifest meta-data; AdConfig splits the
        // id and platform lists on commas.
        Bundle settings = new Bundle();
        settings.putString("ad_rewarded_ids", "rewarded-1");
        settings.putString("ad_rewarded_platforms", "rewarded_placement");
        settings.putString("ad_interstitial_ids", "interstitial-1");
        settings.putString("ad_interstitial_platforms", "interstitial_placement");
        // Each rewarded id keeps this many ads loaded; AdManagerTest sees a cache of 2 after a
        // load round.
        settings.putInt("ad_cache_size", 2);
        settings.putBoolean("ad_banner_enabled", true);
        settings.putBoolean("play_verify", true);
        settings.putString("google_client_info_id", "example-client-id");
        settings.putString("order_server_url", orderServer.url());
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = settings;

        // Starts AppsFlyer tracking; idle() lets the work it posts run.
        AppsFlyerTracker.getInstance().init2(activity.getApplication(), "example-dev-key");
        idle();

        LoginManager login = LoginManager.getInstance();
        login.start();
        // Set after start() and before the result below arrives, so the Facebook sign-in reports
        // to this callback.
        login.facebookCallback = new LoginCallback() {
            public void onSuccess(String user) { print("Facebook sign-in: " + user); }
            public void onFailure(String error) { print("Facebook sign-in failed: " + error); }
        };
        Intent facebookLogin = new Intent("facebook.login");
        // receiveResult hands the answer to GameActivity.onActivityResult, which passes this
        // request code and the token extra to LoginManager.
        activity.startActivityForResult(facebookLogin, e_2.LOGIN_REQUEST_CODE);
        shadowOf(activity).receiveResult(facebookLogin, Activity.RESULT_OK,
                new Intent().putExtra(e_2.EXTRA_TOKEN, "example-facebook-token"));
        idle();

        // A close notice for rewarded-1 makes AdManager load rewarded ads for that id, filling its
        // cache before a listener is registered.
        AdFacade.notifyAdClosed("rewarded-1");
        idle();
        // Registering a listener shows a cached ad at once; the labels are this example's own, so
        // onAdLoaded prints shown and onAdClicked prints reward earned.
        AdFacade.registerListener("rewarded-1", new FullscreenCallback() {
            public void onClose() { print("rewarded: closed"); }
            public void onAdFailedToShow(String error) { print("rewarded: failed to show " + error); }
            public void onAdLoaded() { print("rewarded: shown"); }
            public void onAdClicked() { print("rewarded: reward earned"); }
            public void onAdError(String error) { print("rewarded: error " + error); }
        });
        idle();

        // Offset 0; the banner is allowed only because ad_banner_enabled is true, otherwise the
        // callback just gets an error.
        AdManager.showBanner("banner-1", 0, new AdCallback() {
            public void onClose() { print("banner: closed"); }
            public void onAdError(String error) { print("banner: error " + error); }
            public void onAdShown() { print("banner: shown"); }
        });
        idle();
        // AdManagerTest expects exactly one AdView here, even after repeated shows.
        print("banner views on the activity: " + AdManager.bannerContainer.getChildCount());

        // With play_verify on, BillingManagerTest shows a paid purchase reported twice to the
        // order server, as type play and as type verification.
        BillingManager.startPurchase(activity, "gems_100", "order-1", new PurchaseCallback() {
            public void onPurchased(k purchase) { print("purchase: paid " + purchase.d()); }
            public void onPurchaseVerified(k purchase) { print("purchase: verified " + purchase.d()); }
            public void fail(int code, String error) { print("purchase: fail " + code + " " + error); }
        }, "");
        idle();
        // A token this run never bought; BillingManagerTest shows a token not owned ends in
        // onConsumeError and is still reported as consumption with state 0.
        BillingManager.consume("token-from-an-earlier-session", new ConsumeCallback() {
            public void onConsumed(String token) { print("consume: done " + token); }
            public void onConsumeError() { print("consume: error"); }
        });
        idle();

        // Waits up to 100 tries of 50 ms for the first purchase report, since reports reach the
        // server asynchronously.
        for (int i = 0; i < 100 && orderServer.messages("purchase").isEmpty(); i++) {
            Thread.sleep(50);
        }
        print("order server received: " + orderServer.messages("purchase"));
        orderServer.stop();
    }
}
