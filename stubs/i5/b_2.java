/* Stand-in for i5.b_2, the code's renamed Google Mobile Ads AdListener (not served), kept under the
 * name the code uses: o = onAdFailedToLoad; w = onAdLoaded (the map leaves w open among the
 * no-arg callbacks; taken as the one both the banner and the native listener override);
 * onAdClicked and onAdImpression keep their names. */
package i5;

public abstract class b_2 {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void o(k_2 loadAdError) {
    }

    public void w() {
    }
}
