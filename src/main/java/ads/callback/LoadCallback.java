package ads.callback;

import mediation.core.LoadedAd;

/**
 * Load result: the loaded ad on success, no detail on failure.
 */
public interface LoadCallback {
    void onAdLoaded(LoadedAd ad);
    void onAdLoadFailed();
}
