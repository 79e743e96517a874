/*
 * Listener for fullscreen close, show failure, load, click and error events.
 */
package ads.callback;

public interface FullscreenCallback {
    void onClose();
    void onAdFailedToShow(String error);
    void onAdLoaded();
    void onAdClicked();
    void onAdError(String error);
}
