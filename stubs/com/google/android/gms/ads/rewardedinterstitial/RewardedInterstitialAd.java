// Stand-in for the Google Mobile Ads class of the same name (see StandInAdNetwork).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAdNetwork;

public class RewardedInterstitialAd {
    private FullScreenContentCallback callback;

    /**
     * Context, ad unit id and request are ignored, and show ignores its activity; the SDK uses
     * them.
     */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback loadCallback) {
        StandInAdNetwork.answer(loadCallback, new RewardedInterstitialAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        StandInAdNetwork.show(callback, listener);
    }
}
