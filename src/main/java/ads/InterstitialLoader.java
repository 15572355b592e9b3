/*
 * Starts Mobile Ads SDK initialization once through a lazily created singleton, then chains the
 * first rewarded ad load. The loading and loaded flags let RewardedAdManager tell whether
 * initialization is still pending or already done.
 */
package ads;

import com.rennonix.color.by.number.App;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class InterstitialLoader {

    private boolean loaded;
    private boolean loading;

    private static InterstitialLoader instance;

    private InterstitialLoader() {
    }

    public static InterstitialLoader getInstance() {
        if (instance == null) {
            instance = new InterstitialLoader();
        }
        return instance;
    }

    private void onLoaded(OnInitializationCompleteListener initializationListener,
            InitializationStatus initializationStatus) {
        // The flags change before the listener runs, so the listener already sees the SDK as
        // loaded.
        loading = false;
        loaded = true;
        initializationListener.onInitializationComplete(initializationStatus);

        RewardedAdManager.getInstance().loadRewardedAd();
    }

    public void load(OnInitializationCompleteListener initializationListener) {
        // Calls made while initialization is pending or finished are dropped, and their listeners
        // are never invoked.
        if (loaded || loading) {
            return;
        }
        loading = true;

        MobileAds.initialize(App.getInstance(),
                initializationStatus -> onLoaded(initializationListener, initializationStatus));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

}
