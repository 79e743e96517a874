/*
 * Listener for impression, reward with ad unit id, close and failure.
 */
package ads.callback;

public interface AdEventCallback {

    void onAdImpression();


    void onAdReward(String adUnitId);

    void onClose();

    void onAdFailed(String error);
}
