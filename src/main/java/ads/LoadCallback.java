package ads;

class LoadCallback extends r5.b_2 {
    final AdmobInterstitial admobInterstitial;
    final String adUnitId;

    LoadCallback(AdmobInterstitial admobInterstitial, String adUnitId) {
        this.admobInterstitial = admobInterstitial;
        this.adUnitId = adUnitId;
    }

    @Override
    public void b(r5.a_2 interstitialAd) {
        super.b(interstitialAd);
        // The interstitialAd reference will be null until
        // an ad is loaded.
        admobInterstitial.ad = interstitialAd;

        // Attaches the show callback at load time. It clears ad once the ad is shown and starts a
        // reload when the ad closes.
        admobInterstitial.ad.b(new ShowCallback(this));
    }
}
