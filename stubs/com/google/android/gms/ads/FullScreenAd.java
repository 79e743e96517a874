// Stand-in's own base of AdMob's interstitial and rewarded ads: their callbacks, and a show that
// runs shown, the reward (rewarded only), then dismissed, on the main looper. A paid event fires
// only from a test's own firePaidEvent call.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    public FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
    };
    public OnPaidEventListener paidListener;

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(getClass().getName());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    public void present(Runnable reward) {
        new Handler(Looper.getMainLooper()).post(() -> {
            contentCallback.onAdShowedFullScreenContent();
            reward.run();
            contentCallback.onAdDismissedFullScreenContent();
        });
    }

    public void firePaidEvent(AdValue value) {
        paidListener.onPaidEvent(value);
    }
}
