/* Stand-in for r5.b_2, the code's renamed Google Mobile Ads InterstitialAdLoadCallback (not
 * served), kept under the name the code uses: a = onAdFailedToLoad, b = onAdLoaded. */
package r5;

import i5.k_2;

public abstract class b_2 {
    public void a(k_2 loadAdError) {
    }

    public void b(a_2 interstitialAd) {
    }
}
