/*
 * Listener for an ad's close, error message and shown events.
 */
package ads.callback;

public interface AdCallback {

    void onClose();

    void onAdError(String error);

    void onAdShown();
}
