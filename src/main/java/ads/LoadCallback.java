/*
 * Receives the result of an AdmobInterstitial load. It stores the ad on its wrapper and attaches a
 * ShowCallback, which keeps this callback so it can reach the wrapper and the ad unit id when
 * reloading.
 */
package ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class LoadCallback extends InterstitialAdLoadCallback {
    final AdmobInterstitial admobInterstitial;
    final String adUnitId;

    LoadCallback(AdmobInterstitial admobInterstitial, String adUnitId) {
        this.admobInterstitial = admobInterstitial;
        this.adUnitId = adUnitId;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        // The interstitialAd reference will be null until
        // an ad is loaded.
        admobInterstitial.ad = interstitialAd;

        admobInterstitial.ad.setFullScreenContentCallback(new ShowCallback(this));
    }
}
