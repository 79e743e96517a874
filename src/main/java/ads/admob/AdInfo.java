package ads.admob;

import ads.callback.AdCallback;
import ads.callback.AdEventCallback;
import ads.callback.FullscreenCallback;

/**
 * Per-ad holder of callbacks, ad unit id and banner top margin. Fields are public; only
 * fullscreenCallback and adUnitId have setters, so the others are set directly.
 */
public class AdInfo {

    public AdCallback closeCallback;

    public AdEventCallback eventCallback;

    public FullscreenCallback fullscreenCallback;

    public String adUnitId;

    public float marginTop;


    public AdCallback getCloseCallback() {
        return closeCallback;
    }

    public AdEventCallback getEventCallback() {
        return eventCallback;
    }

    public FullscreenCallback getFullscreenCallback() {
        return fullscreenCallback;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public void setFullscreenCallback(FullscreenCallback fullscreenCallback) {
        this.fullscreenCallback = fullscreenCallback;
    }


    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
