// Stand-in for AdMob's banner AdView: a View whose load reports loaded, or no fill (see AdRequest).
// The response, and with it the adapter's name, is known only once a load has answered.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdListener adListener = new AdListener() {
    };
    public OnPaidEventListener paidListener;
    public ResponseInfo responseInfo;

    public AdView(Context context) {
        super(context);
    }

    // Every banner loads alike, whatever its size and ad unit.
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    public void loadAd(AdRequest request) {
        request.answer(() -> {
            responseInfo = new ResponseInfo(getClass().getName());
            adListener.onAdLoaded();
        }, error -> adListener.onAdFailedToLoad(error));
    }

    public String getMediationAdapterClassName() {
        return responseInfo != null ? responseInfo.getMediationAdapterClassName() : null;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }
}
