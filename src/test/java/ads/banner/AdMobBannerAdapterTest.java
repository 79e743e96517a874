/*
 * Checks that AdMobBannerAdapter forwards banner events to AdMob's CustomEventBannerListener. A
 * load passes the wrapped view, each BannerError maps in declaration order to an AdRequest error
 * code, and one click is reported as clicked, opened and left application, in that order.
 */
package ads.banner;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.loongcheer.admobsdk.sample.SampleAdView;

import org.junit.Test;

import support.HostTest;

import java.util.ArrayList;
import java.util.List;

public class AdMobBannerAdapterTest extends HostTest {

    /**
     * Records each listener call in order: views and error codes as they are, the rest as labels.
     */
    final List<Object> calls = new ArrayList<>();

    final CustomEventBannerListener listener = new CustomEventBannerListener() {
        public void onAdLoaded(View view) { calls.add(view); }
        public void onAdFailedToLoad(int errorCode) { calls.add(errorCode); }
        public void onAdClicked() { calls.add("clicked"); }
        public void onAdOpened() { calls.add("opened"); }
        public void onAdLeftApplication() { calls.add("left"); }
    };

    @Test
    public void loadedErrorsAndAClickReachAdMob() {
        SampleAdView view = new SampleAdView(activity);
        AdMobBannerAdapter adapter = new AdMobBannerAdapter(listener, view);
        adapter.onLoaded();
        for (BannerError error : BannerError.values()) {
            adapter.onError(error);
        }
        adapter.onClicked();
        assertEquals(List.of(view, AdRequest.ERROR_CODE_INTERNAL_ERROR, AdRequest.ERROR_CODE_INVALID_REQUEST,
                AdRequest.ERROR_CODE_NETWORK_ERROR, AdRequest.ERROR_CODE_NO_FILL, "clicked", "opened", "left"), calls);
    }
}
