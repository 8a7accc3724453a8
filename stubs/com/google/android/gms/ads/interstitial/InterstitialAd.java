// Stand-in for the Google Mobile Ads class of the same name (see StandInAdNetwork).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.StandInAdNetwork;

public class InterstitialAd {
    private FullScreenContentCallback callback;

    /**
     * Context, ad unit id and request are ignored; the SDK loads from the given ad unit.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        StandInAdNetwork.answer(loadCallback, new InterstitialAd());
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        StandInAdNetwork.show(callback, null);
    }
}
