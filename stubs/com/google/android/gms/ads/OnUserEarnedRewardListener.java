/* Stand-in for com.google.android.gms.ads.OnUserEarnedRewardListener (play-services-ads, not
 * served); the code passes a lambda to the rewarded ad's show (y5.b_2.c). */
package com.google.android.gms.ads;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(y5.a_2 rewardItem);
}
