/* Stand-in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback (play-services-ads, not
 * served). */
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

/**
 * Unlike the real class, it extends no AdLoadCallback<RewardedAd>.
 */
public abstract class RewardedAdLoadCallback {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded(RewardedAd rewardedAd) {
    }
}
