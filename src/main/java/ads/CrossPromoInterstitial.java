/*
 * Shows a cross-promotion interstitial through the shared CrossPromoManager instead of a network
 * ad. The constructor requests a load only when the manager is ready and holds no interstitial.
 * isLoaded reads the manager's state, so every instance sees the same loaded ad. show stops the
 * music, and each path that calls the close listener also restarts music with a random track.
 */
package ads;

import android.app.Activity;
import android.content.Intent;

import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.InterstitialAdLoadCallback;
import com.jalsario.crosspromo.InterstitialAdShowCallback;

import app.media.Analytics;
import app.media.SoundManager;

public class CrossPromoInterstitial implements InterstitialAd {

    private AdClosedListener closeListener;

    public CrossPromoInterstitial() {
            loadAd();
    }

    private void loadAd() {
        // Load results are ignored here, and readiness is read back later through isLoaded.
        if(CrossPromoManager.get().isReady() && !CrossPromoManager.get().isInterstitialLoaded()) {
            CrossPromoManager.get().loadInterstitialAd(new InterstitialAdLoadCallback() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onFailedToLoad() {
                }
            });
        }
    }

    @Override
    public void show(Activity activity) {
        // Music stops before any check. If the activity is non-null but no ad is loaded, the
        // method returns without calling the listener or restarting music.
        SoundManager.stopMusic();

        if (activity != null) {
            if (isLoaded()) {
                CrossPromoManager.get().showInterstitialAd(activity, new InterstitialAdShowCallback() {
                    @Override
                    public void onAdOpened() {
                        Analytics.track(Analytics.Event.PromoInterstitialShown);
                    }

                    @Override
                    public void onAdClosed() {
                        Analytics.track(Analytics.Event.PromoInterstitialClosed);
                        if (closeListener != null) {
                            closeListener.onAdClosed();
                        }
                        SoundManager.playRandomTrack(-1);
                    }

                    @Override
                    public void onAdFailedToShow() {
                        // A failed show is handled like a close, so a caller waiting on the
                        // listener still continues and music resumes.
                        Analytics.track(Analytics.Event.PromoInterstitialFailedToShow);
                        if (closeListener != null) {
                            closeListener.onAdClosed();
                        }
                        SoundManager.playRandomTrack(-1);
                    }
                });
            }
        } else {
            // Without an activity nothing can be shown, so the listener is called at once as if
            // the ad had closed.
            if (closeListener != null) {
                closeListener.onAdClosed();
            }
            SoundManager.playRandomTrack(-1);
        }
    }

    @Override
    public void setListener(AdClosedListener listener) {
        this.closeListener = listener;
    }

    public boolean canShow() {
        return CrossPromoManager.get().canShowInterstitial();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CrossPromoManager.get().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isLoaded() {
        return CrossPromoManager.get().isInterstitialLoaded();
    }

    @Override
    public void onDestroy() {
        closeListener = null;
    }
}
