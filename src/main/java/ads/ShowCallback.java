package ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.media.Analytics;
import app.media.SoundManager;

class ShowCallback extends FullScreenContentCallback {
    final LoadCallback loadCallback;

    ShowCallback(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        Analytics.track(Analytics.Event.AdsClosed);

        if(loadCallback.admobInterstitial.callback != null)
            loadCallback.admobInterstitial.callback.onAdClosed();

        // Music resumes after the ad. It is stopped in onAdShowedFullScreenContent() when the ad is shown.
        SoundManager.playRandomTrack(-1);

        // Reloads the same unit so the next show has an ad ready.
        loadCallback.admobInterstitial.load(loadCallback.adUnitId);
    }

    /**
     * A show failure is only logged. The close listener is not called and no reload starts.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when fullscreen content failed to show.
        Log.d("TAG", "The ad failed to show. " + adError.getMessage());
    }

    /**
     * Stops music and clears the ad, so isLoaded turns false until the reload after close.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        SoundManager.stopMusic();

        // Make sure to set your reference to null so you don't
        // show it a second time.
        loadCallback.admobInterstitial.ad = null;
    }
}
