/*
 * Because it is itself an ArrayList, tests compare it directly with List.of(...) of expected
 * labels. Every callback appends a fixed label and drops its argument, whether an error message or
 * an ad unit id.
 */
package support;

import ads.callback.AdCallback;
import ads.callback.AdEventCallback;
import ads.callback.FullscreenCallback;

import java.util.ArrayList;

/** Records every callback of the three ad listener kinds, in order. */
public class AdCalls extends ArrayList<String> implements FullscreenCallback, AdEventCallback, AdCallback {
    public void onClose() { add("close"); }
    public void onAdFailedToShow(String error) { add("failedToShow"); }
    public void onAdLoaded() { add("shown"); }
    public void onAdClicked() { add("reward"); }
    public void onAdError(String error) { add("error"); }
    public void onAdImpression() { add("impression"); }
    public void onAdReward(String adUnitId) { add("reward"); }
    public void onAdFailed(String error) { add("failed"); }
    public void onAdShown() { add("shown"); }
}
