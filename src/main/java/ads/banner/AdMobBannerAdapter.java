/*
 * Bridges BannerCallbackBase events to an AdMob custom-event banner listener. A load reports the
 * held SampleAdView, each BannerError maps to an AdRequest error code, and a click is reported as
 * clicked, opened and left-application, in that order.
 */
package ads.banner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.loongcheer.admobsdk.sample.SampleAdView;

public class AdMobBannerAdapter extends BannerCallbackBase {
    public CustomEventBannerListener listener;
    public SampleAdView adView;

    public AdMobBannerAdapter(CustomEventBannerListener listener, SampleAdView adView) {
        this.listener = listener;
        this.adView = adView;
    }

    @Override
    public void onLoaded() {
        listener.onAdLoaded(adView);

    }

    @Override
    public void onError(BannerError error) {

        // Each of the four BannerError values maps to one code: NO_INVENTORY becomes no-fill, and
        // UNKNOWN becomes an internal error.
        switch (error){
            case UNKNOWN:
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                break;
            case BAD_REQUEST:
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                break;
            case NETWORK_ERROR:
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                break;
            case NO_INVENTORY:
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                break;
        }
    }

    @Override
    public void onClicked() {
        listener.onAdClicked();
        listener.onAdOpened();
        listener.onAdLeftApplication();

    }

}
