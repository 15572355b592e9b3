/*
 * Wraps a Google Mobile Ads interstitial behind the InterstitialAd interface. Loading starts in
 * the constructor. LoadCallback fills the package-visible ad field when the request succeeds, and
 * ShowCallback later clears it when the ad is shown and reloads on dismiss, so isLoaded reports
 * whether an unshown ad is held.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;

import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.ads.analytics.AdsDataHelper;

import app.media.Analytics;

public class AdmobInterstitial implements InterstitialAd {

    com.google.android.gms.ads.interstitial.InterstitialAd ad;
    AdClosedListener callback;

    public AdmobInterstitial(String adUnitId) {
        load(adUnitId);
    }

    final void load(String adUnitId) {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(App.getInstance(), adUnitId, adRequest,
                new LoadCallback(this, adUnitId));
    }

    @Override
    public void show(Activity activity) {
        // Does nothing until a load has completed, and analytics are recorded before the ad is
        // shown.
        if(ad != null) {
            Analytics.track(Analytics.Event.TotalAdsShowed);
            Analytics.track(Analytics.Event.AdsShowed);

            AdsDataHelper.getInstance().reportAdEvent(AdsDataHelper.AdsType.interstitial);
            ad.show(activity);
        }
    }

    @Override
    public void setListener(AdClosedListener listener) {
        callback = listener;
    }

    @Override
    public boolean isLoaded() {
        return ad != null;
    }

    @Override
    public void onDestroy() {
        if (ad != null) {
            // Detaching the show callback means a dismissal after destroy no longer triggers a
            // reload or the close listener.
            ad.setFullScreenContentCallback(null);
            ad = null;
        }
        callback = null;
    }
}
