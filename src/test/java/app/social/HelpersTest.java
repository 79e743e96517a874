/*
 * Checks three helpers on a Robolectric activity. Share results given to ShareHelper's
 * onActivityResult must reach the static ShareCallback as success, cancel or error. The
 * advertising ID fetch must store its value under "gaid" in shared preferences, and must leave an
 * ID that is already stored in place. The installer package name must come from the package
 * manager.
 */
package app.social;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.installer.InstallerHelper;
import app.social.callback.ShareCallback;
import app.util.GaidFetcher;
import app.util.SharedPrefsHelper;

import c.g.e_2;
import c.g.i;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Test;

import support.HostTest;

import java.util.ArrayList;
import java.util.List;

public class HelpersTest extends HostTest {

    @Test
    public void shareResultsReachTheShareCallback() {
        List<String> calls = new ArrayList<>();
        ShareHelper share = ShareHelper.getInstance();
        // callback is a static field, so each assignment replaces the one before for every
        // ShareHelper.
        ShareHelper.callback = new ShareCallback() {
            public void onError(i error) { calls.add("error " + error.getMessage()); }
            public void onSuccess(com.facebook.share.c_2 result) { calls.add("success"); }
            public void onCancel() { calls.add("cancel"); }
        };
        // An OK result with no Intent is still expected to reach onSuccess.
        share.onActivityResult(e_2.SHARE_REQUEST_CODE, Activity.RESULT_OK, null);
        share.onActivityResult(e_2.SHARE_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        // RESULT_FIRST_USER is neither OK nor cancelled, so it is expected at onError, carrying
        // the Intent's EXTRA_ERROR text "no app".
        share.onActivityResult(e_2.SHARE_REQUEST_CODE, Activity.RESULT_FIRST_USER,
                new Intent().putExtra(e_2.EXTRA_ERROR, "no app"));
        assertEquals(List.of("success", "cancel", "error no app"), calls);
    }

    @Test
    public void theAdvertisingIdIsStoredOnce() throws Exception {
        GaidFetcher.fetchGaid(activity);
        // The expected value is the ID that the advertising client reports for the same activity.
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), storedGaid());
    }

    @Test
    public void aStoredAdvertisingIdIsNotFetchedAgain() throws Exception {
        SharedPrefsHelper.putPref(activity, "gaid", "stored-id");
        GaidFetcher.fetchGaid(activity);
        // storedGaid returns at once because "gaid" is already set, so this pause gives a
        // background fetch time to overwrite it if one ran.
        Thread.sleep(100);
        assertEquals("stored-id", storedGaid());
        // The single Utils log line is expected to be "Utils.run" followed by the stored ID.
        assertEquals(List.of("Utils.runstored-id"), logs("Utils"));
    }

    @Test
    public void theInstallerPackageIsRead() {
        // Sets the Play Store package as the installer of this app, with no initiating package.
        shadowOf(activity.getPackageManager()).setInstallSourceInfo(activity.getPackageName(), null, "com.android.vending");
        assertEquals("com.android.vending", InstallerHelper.getInstallerPackageName(activity));
    }
}
