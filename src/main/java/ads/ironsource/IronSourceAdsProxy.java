/*
 * Lazily created singleton that passes the held activity to i0. requestAd hands the user id to
 * i0.b and then posts the listener setup in IronSourceAds.
 */
package ads.ironsource;

import app.activity.ActivityHolder;

import c.k.e.i0;

public class IronSourceAdsProxy {
    public static IronSourceAdsProxy instance = null;

    public static IronSourceAdsProxy getInstance() {
        if (instance == null) {
            instance = new IronSourceAdsProxy();
        }
        return instance;
    }

    public void requestAd(String userId) {
        // i0.b runs first; IronSourceAds.init only posts the setup, so the listeners are added
        // afterwards on the main thread.
        i0.b(ActivityHolder.getActivity(), userId);
        IronSourceAds.init();
    }

    public void showInterstitialAd() {
        i0.j(ActivityHolder.getActivity());
    }

    public void showRewardedAd() {
        i0.k(ActivityHolder.getActivity());
    }
}
