// Stand-in for AdMob's RewardedAd. A load answers as AdRequest says; show runs shown, the reward,
// then dismissed, on the main looper. A paid event fires only from a test's own firePaidEvent call.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    public FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
    };
    public OnPaidEventListener paidListener;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        request.answer(() -> callback.onAdLoaded(new RewardedAd()), callback::onAdFailedToLoad);
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo(getClass().getName());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void setOnPaidEventListener(OnPaidEventListener paidListener) {
        this.paidListener = paidListener;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            contentCallback.onAdShowedFullScreenContent();
            rewardListener.onUserEarnedReward(new RewardItem());
            contentCallback.onAdDismissedFullScreenContent();
        });
    }

    public void firePaidEvent(AdValue value) {
        paidListener.onPaidEvent(value);
    }
}
