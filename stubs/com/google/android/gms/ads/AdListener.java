/* Stand-in for com.google.android.gms.ads.AdListener (play-services-ads, not served), with the
 * callbacks the banner and the native listener override. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
