/*
 * Tests IronSourceAds and IronSourceAdsProxy after requestAd starts them with a user id. It covers
 * loading and showing interstitial and rewarded ads, and turning impression data into pingback
 * events and LTV. impression() builds the data as JSON with adUnit, adNetwork and revenue, and
 * i0.fireImpression delivers it.
 */
package ads.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ads.admob.AdManager;
import ads.callback.LoadCallback;

import c.k.e.i0;
import c.k.e.n1.b_2;
import c.k.e.p1.c_2;

import org.json.JSONObject;
import org.junit.Test;

import support.AdCalls;
import support.HostTest;

import java.util.ArrayList;
import java.util.List;

public class IronSourceAdsTest extends HostTest {

    static b_2 impression(String adUnit, String adNetwork, double revenue) throws Exception {
        return new b_2(new JSONObject().put("adUnit", adUnit).put("adNetwork", adNetwork).put("revenue", revenue));
    }

    @Test
    public void initialisedAdsLoadShowAndTrackRevenueOncePerShow() throws Exception {
        // idle() after requestAd lets start-up finish before any load.
        IronSourceAdsProxy.getInstance().requestAd("user-1");
        idle();
        List<String> calls = new ArrayList<>();
        IronSourceAds.loadInterstitial("is_placement", new LoadCallback() {
            public void onAdLoaded(c_2 placement) { calls.add("loaded"); }
            public void onAdLoadFailed() { calls.add("loadFailed"); }
        });
        idle();
        assertTrue(IronSourceAds.isInterstitialReady());
        AdCalls shown = new AdCalls();
        IronSourceAds.showInterstitial("is_placement", shown);
        idle();
        assertEquals(List.of("loaded"), calls);
        assertEquals(List.of("impression", "reward", "close"), shown);
        i0.fireImpression(impression("interstitial", "ironsource", 0.002));
        // The same impression fired twice after one show yields one pingback, so revenue is
        // reported once per show.
        i0.fireImpression(impression("interstitial", "ironsource", 0.002));
        assertEquals(1, events("admob_intl_pingback").size());
        assertTrue(events("admob_intl_pingback").get(0).contains("Network=IronSource"));

        assertTrue(IronSourceAds.isRewardedReady());
        shown.clear();
        IronSourceAds.showRewarded("rv_placement", shown);
        idle();
        assertEquals(List.of("shown", "reward", "close"), shown);
        // A revenue of 0.0012345 is counted as 1234 micros in recordTotalLtv, and the network name
        // in the pingback is mapped rather than passed through raw.
        i0.fireImpression(impression("rewarded_video", "unity_ads", 0.0012345));
        assertEquals(1, events("admob_rwd_pingback").size());
        assertTrue(events("admob_rwd_pingback").get(0).contains("Network=Unity"));
        assertEquals(1234, AdManager.recordTotalLtv, 0);
    }

    @Test
    public void theProxyShowsThroughTheRegisteredListeners() {
        IronSourceAdsProxy.getInstance().requestAd("user-1");
        AdCalls shown = new AdCalls();
        // Set directly, before idle(), so the proxy's showRewardedAd reports through it.
        IronSourceAds.rewardedListener = shown;
        idle();
        IronSourceAdsProxy.getInstance().showRewardedAd();
        idle();
        assertEquals(List.of("shown", "reward", "close"), shown);
        // With no fill, the proxy's next show reports failedToShow alone.
        i0.noFill = true;
        shown.clear();
        IronSourceAdsProxy.getInstance().showRewardedAd();
        idle();
        assertEquals(List.of("failedToShow"), shown);
    }

    @Test
    public void onlyRewardedVideoRevenueAddsToTheLtvTotal() throws Exception {
        IronSourceAdsProxy.getInstance().requestAd("user-1");
        idle();
        IronSourceAds.revenueReported = false;
        // A banner impression is pinged under admob_intl_pingback but adds nothing to
        // recordTotalLtv.
        i0.fireImpression(impression("banner", "admob", 0.5));
        assertEquals(0, AdManager.recordTotalLtv, 0);
        assertEquals(1, events("admob_intl_pingback").size());
    }

    @Test
    public void networkNamesMapByFirstMatchAndUnknownNamesPassThrough() {
        // The first known name found in the string wins, so a name holding two networks maps to
        // the first one matched. Unknown names come back unchanged, and AdManager maps the AdMob
        // adapter class name to Admob.
        assertEquals("Unity", IronSourceAds.mapNetworkName("unity_facebook"));
        assertEquals("Applovin", IronSourceAds.mapNetworkName("applovin_admob"));
        assertEquals("SomeNetwork", IronSourceAds.mapNetworkName("SomeNetwork"));
        assertEquals("Admob", AdManager.getNetworkName("com.google.ads.mediation.admob.AdMobAdapter"));
    }
}
