/*
 * Every instance reads and writes the same three static fields, so an ad stored through one
 * screen's manager is returned by any other manager until a later update replaces or clears it.
 */
package app.dalvarex;

import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

/**
 * Keeps the ads that the screens have loaded, one slot per kind, for the whole process: each
 * screen makes its own AdManager and finds there the ad that an earlier screen loaded. A setter
 * stores its argument (null clears the slot) and returns it.
 */
public class AdManager {

    /**
     * Static, so each slot lives as long as the process and not as long as any one manager.
     */
    private static InterstitialAd interstitialAd;
    private static RewardedAd rewardedAd;
    private static RewardedInterstitialAd rewardedInterstitialAd;

    // Keeps nothing of the context: the Kotlin screen makes its manager before onCreate.
    public AdManager(Context context) {
    }

    /**
     * kind is not read; this constructor acts exactly as the one-argument one.
     */
    public AdManager(Context context, int kind) {
        this(context);
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public InterstitialAd updateInterstitialAd(InterstitialAd ad) {
        interstitialAd = ad;
        return ad;
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    public RewardedAd updateRewardedAd(RewardedAd ad) {
        rewardedAd = ad;
        return ad;
    }

    /**
     * Reads the rewarded-interstitial slot, the pair to refreshInterstitial below.
     */
    public RewardedInterstitialAd cachedInterstitial() {
        return rewardedInterstitialAd;
    }

    public RewardedInterstitialAd refreshInterstitial(RewardedInterstitialAd ad) {
        rewardedInterstitialAd = ad;
        return ad;
    }
}
