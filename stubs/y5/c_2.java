/* Stand-in for y5.c_2, the code's renamed Google Mobile Ads RewardedAdLoadCallback (not served),
 * kept under the name the code uses: a = onAdFailedToLoad, b = onAdLoaded. */
package y5;

import i5.k_2;

public abstract class c_2 {
    public void a(k_2 loadAdError) {
    }

    public void b(b_2 rewardedAd) {
    }
}
