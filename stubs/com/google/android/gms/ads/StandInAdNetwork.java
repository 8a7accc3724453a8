// Stand-in for the Google Mobile Ads network, which is not served here: there is no ad network.
// Every load reports a no-fill LoadAdError unless a test's own call has set fill to true; then the
// load hands over an ad whose show runs the full-screen callbacks and grants the reward (unless a
// test has set that the user closes it early).
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class StandInAdNetwork {

    /** Set only by a test's own call. */
    public static boolean fill = false;

    /** Whether the user watches a rewarded ad to its end and so earns the reward; set only by a test's own call. */
    public static boolean watched = true;

    private StandInAdNetwork() {
    }

    /** Answers a load on the main thread, as the SDK does: the ad when filled, else a no-fill error. */
    public static <T> void answer(AdLoadCallback<T> callback, T ad) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (filled) {
                callback.onAdLoaded(ad);
            } else {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    /**
     * Shows a full-screen ad: shown, the reward (when there is a listener), then dismissed, on the
     * main thread after the caller returns, as the ad's own screen would report them.
     */
    public static void show(FullScreenContentCallback callback, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> showNow(callback, listener));
    }

    /**
     * Shows no screen and never reports a show failure or an impression, while the SDK can call
     * onAdFailedToShowFullScreenContent.
     */
    private static void showNow(FullScreenContentCallback callback, OnUserEarnedRewardListener listener) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        if (listener != null && watched) {
            // Amount and type are fixed here; the SDK reports the reward set for the ad unit.
            listener.onUserEarnedReward(new com.google.android.gms.ads.rewarded.RewardItem() {
                @Override
                public int getAmount() {
                    return 1;
                }

                @Override
                public String getType() {
                    return "reward";
                }
            });
        }
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
