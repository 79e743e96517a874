/*
 * Exercises AdManager's rewarded, interstitial and banner handling through AdFacade, using
 * HostTest's settings, idle() and events() helpers. Rewarded ads load into rewardedCache when a
 * close is reported and show when a listener registers; interstitials load when a show is
 * reported. Fills and misses are driven by AdRequest.noFill and c.k.e.i0.noFill. Timing fields are
 * moved back instead of waiting, which covers the ten-second reload limit and the three-minute
 * IronSource switch cooldown.
 */
package ads.admob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import ads.ironsource.IronSourceAdsProxy;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Test;

import support.AdCalls;
import support.HostTest;

import java.util.List;

public class AdManagerTest extends HostTest {

    /**
     * Sets cache size n and the single rewarded id rw1 on placement rv_placement.
     */
    void rewardedSettings(int cacheSize) {
        settings.putInt("ad_cache_size", cacheSize);
        settings.putString("ad_rewarded_ids", "rw1");
        settings.putString("ad_rewarded_platforms", "rv_placement");
    }

    @Test
    public void rewardedLoadsShowsRefillsAndSendsTheZeroPingback() {
        rewardedSettings(2);
        // A close report for rw1 starts loading, which fills the cache to ad_cache_size, here 2.
        AdFacade.notifyAdClosed("rw1");
        idle();
        assertEquals(2, AdManager.rewardedCache.get("rw1").size());
        AdCalls calls = new AdCalls();
        // Registering shows a cached ad at once. The cache is back at 2 afterwards, so a show
        // starts a refill.
        AdFacade.registerListener("rw1", calls);
        idle();
        assertEquals(List.of("shown", "reward", "close"), calls);
        assertEquals(2, AdManager.rewardedCache.get("rw1").size());
        // An ad with no paid event still sends one pingback with valueMicros=0 and leaves
        // recordTotalLtv at 0.
        assertEquals(1, events("admob_rwd_pingback").size());
        assertTrue(events("admob_rwd_pingback").get(0).contains("valueMicros=0"));
        assertEquals(0, AdManager.recordTotalLtv, 0);
    }

    @Test
    public void aPaidRewardedAdIsTrackedAndAddsToTheLtvTotal() {
        rewardedSettings(1);
        AdFacade.notifyAdClosed("rw1");
        idle();
        RewardedAd ad = AdManager.rewardedCache.get("rw1").get(0);
        AdFacade.registerListener("rw1", new AdCalls() {
            @Override
            public void onAdLoaded() {
                // The paid event fires while the ad shows. Its 1500 micros become both the
                // pingback value and the LTV total, so rewarded revenue counts toward LTV.
                ad.firePaidEvent(new AdValue("USD", 1, 1500));
            }
        });
        idle();
        assertEquals(1, events("admob_rwd_pingback").size());
        assertTrue(events("admob_rwd_pingback").get(0).contains("valueMicros=1500"));
        assertEquals(1500, AdManager.recordTotalLtv, 0);
    }

    @Test
    public void aMissReportsAnErrorAndReloadsAtMostOnceInTenSeconds() {
        rewardedSettings(1);
        // Raises the cache size to 5, so one load round makes five failed requests while noFill is
        // set.
        settings.putInt("ad_cache_size", 5);
        AdRequest.noFill = true;
        AdCalls calls = new AdCalls();
        AdFacade.registerListener("rw1", calls);
        idle();
        // A second registration within ten seconds reports an error without reloading, so the
        // load-error count stays at 5.
        AdFacade.registerListener("rw1", calls);
        idle();
        assertEquals(List.of("error", "error"), calls);
        assertEquals(5, events("admob_rwd_loaderror").size());
        // Moving the last attempt 10001 ms back passes the ten-second limit, so the third
        // registration runs five more loads, 10 errors in all.
        AdManager.lastAttemptTimes.put("rw1", System.currentTimeMillis() - 10_001);
        AdFacade.registerListener("rw1", calls);
        idle();
        assertEquals(10, events("admob_rwd_loaderror").size());
    }

    @Test
    public void interstitialLoadsShowsAndAMissFails() {
        settings.putInt("ad_cache_size", 1);
        settings.putString("ad_interstitial_ids", "in1");
        AdCalls calls = new AdCalls();
        // Nothing is cached yet, so the show fails at once, before idle() runs anything.
        AdManager.showInterstitial("in1", calls);
        assertEquals(List.of("failed"), calls);
        idle();
        calls.clear();
        // A shown report for in1 loads its interstitial cache.
        AdFacade.notifyAdShown("in1");
        idle();
        InterstitialAd ad = AdManager.interstitialCache.get("in1").get(0);
        AdManager.showInterstitial("in1", calls);
        ad.firePaidEvent(new AdValue("USD", 1, 2000));
        idle();
        assertEquals(List.of("impression", "close"), calls);
        assertEquals(1, events("admob_intl_pingback").size());
        assertTrue(events("admob_intl_pingback").get(0).contains("valueMicros=2000"));
        // Interstitial revenue is pinged but, unlike rewarded revenue, does not add to
        // recordTotalLtv.
        assertEquals(0, AdManager.recordTotalLtv, 0);

        calls.clear();
        InterstitialAd failing = AdManager.interstitialCache.get("in1").get(0);
        AdManager.showInterstitial("in1", calls);
        // A show that fails inside the ad's content callback reaches the caller as failed.
        failing.contentCallback.onAdFailedToShowFullScreenContent(new AdError(0, "not ready", "test"));
        assertEquals(List.of("failed"), calls);
    }

    @Test
    public void bannerShowsOneAdViewAndHides() {
        settings.putBoolean("ad_banner_enabled", true);
        AdCalls calls = new AdCalls();
        // The second call with the same id adds no second view.
        AdManager.showBanner("bn1", 40, calls);
        AdManager.showBanner("bn1", 40, calls);
        idle();
        assertEquals(1, AdManager.bannerContainer.getChildCount());
        assertTrue(AdManager.bannerContainer.getChildAt(0) instanceof AdView);
        assertTrue(AdManager.bannerContainer.getParent() != null);
        ((AdView) AdManager.bannerContainer.getChildAt(0)).adListener.onAdClosed();
        assertEquals(1, events("admob_banner_pingback").size());
        AdManager.hideBanner();
        assertEquals(0, AdManager.bannerContainer.getChildCount());
        assertEquals(View.GONE, AdManager.bannerContainer.getVisibility());
        assertEquals(List.of("close"), calls);
    }

    @Test
    public void bannersOffInTheSettingsGiveAnError() {
        AdCalls calls = new AdCalls();
        // With no ad_banner_enabled key the flag reads false, so the caller gets an error and no
        // view is added.
        AdManager.showBanner("bn1", 0, calls);
        assertEquals(List.of("error"), calls);
        assertEquals(0, AdManager.bannerContainer.getChildCount());
    }

    @Test
    public void idsBeyondThePlatformListReuseTheLastAndAnEmptyListGivesTheDefault() {
        settings.putString("ad_rewarded_ids", "a,b,c");
        settings.putString("ad_rewarded_platforms", "x,y");
        settings.putString("ad_interstitial_ids", "d");
        // Ids map to platforms by position, and ids past the end reuse the last platform: a→x,
        // b→y, c→y. An empty interstitial platform list maps d to DefaultInterstitial.
        AdManager.initIsRewardedIds();
        AdManager.initIsInterstitialIds();
        assertEquals("x", AdManager.isRewardedIds.get("a"));
        assertEquals("y", AdManager.isRewardedIds.get("c"));
        assertEquals("DefaultInterstitial", AdManager.isInterstitialIds.get("d"));
    }

    @Test
    public void rewardedSwitchesToIronSourceAtTheThresholdAndBackAfterTheCooldown() {
        rewardedSettings(1);
        // With every AdMob request missing, the first close-triggered round stays on AdMob. The
        // second round switches rewarded to IronSource and records " admob_is_rwd" once, leading
        // space included.
        AdRequest.noFill = true;
        AdFacade.notifyAdClosed("rw1");
        idle();
        assertEquals(false, AdManager.useIsRewarded);
        AdFacade.notifyAdClosed("rw1");
        idle();
        assertEquals(true, AdManager.useIsRewarded);
        assertEquals(1, events(" admob_is_rwd").size());
        // IronSource now misses too, yet two more failed rounds leave rewarded on IronSource while
        // the cooldown runs.
        c.k.e.i0.noFill = true;
        AdFacade.notifyAdClosed("rw1");
        AdFacade.notifyAdClosed("rw1");
        idle();
        assertEquals(true, AdManager.useIsRewarded);
        // Rewinding the switch time by three minutes ends the cooldown, so the next round returns
        // to AdMob and records the switch-back event once.
        AdManager.lastRewardedSwitchTime -= 3 * 60 * 1000;
        AdFacade.notifyAdClosed("rw1");
        idle();
        assertEquals(false, AdManager.useIsRewarded);
        assertEquals(1, events("  is_admob_rwd").size());
    }

    @Test
    public void interstitialSwitchesToIronSourceAtTheThresholdAndBackAfterTheCooldown() {
        settings.putInt("ad_cache_size", 1);
        settings.putString("ad_interstitial_ids", "in1");
        IronSourceAdsProxy.getInstance().requestAd("user");
        AdRequest.noFill = true;
        c.k.e.i0.noFill = true;
        // Same pattern for interstitials: the second failed round switches to IronSource, and only
        // after the three-minute rewind does it return.
        AdFacade.notifyAdShown("in1");
        idle();
        assertEquals(false, AdManager.useIsInterstitial);
        AdFacade.notifyAdShown("in1");
        idle();
        assertEquals(true, AdManager.useIsInterstitial);
        assertEquals(1, events("admob_is_intl").size());
        AdFacade.notifyAdShown("in1");
        AdFacade.notifyAdShown("in1");
        idle();
        assertEquals(true, AdManager.useIsInterstitial);
        AdManager.lastInterstitialSwitchTime -= 3 * 60 * 1000;
        AdFacade.notifyAdShown("in1");
        idle();
        assertEquals(false, AdManager.useIsInterstitial);
        assertEquals(1, events("is_admob_intl").size());
    }
}
