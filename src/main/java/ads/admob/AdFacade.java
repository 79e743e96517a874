/*
 * Static pass-throughs to AdManager: notifyAdShown calls postLoadInterstitial, notifyAdClosed
 * calls postLoadRewarded, and registerListener calls postShowRewarded with the listener.
 */
package ads.admob;

import ads.callback.FullscreenCallback;

public class AdFacade {

    public static void notifyAdShown(String adId) {
        AdManager.postLoadInterstitial(adId);
    }

    public static void notifyAdClosed(String adId) {

        AdManager.postLoadRewarded(adId);

    }

    public static void registerListener(String adId, FullscreenCallback listener) {

        AdManager.postShowRewarded(adId,listener);
    }

}
