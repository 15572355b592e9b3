package ads;

import com.rennonix.color.by.number.App;

import i5.n_2;

import n5.c_2;

public class InterstitialLoader {

    private boolean loaded;
    private boolean loading;

    /**
     * Created on the first getInstance call.
     */
    private static InterstitialLoader instance;

    private InterstitialLoader() {
    }

    public static InterstitialLoader getInstance() {
        if (instance == null) {
            instance = new InterstitialLoader();
        }
        return instance;
    }

    private void onLoaded(c_2 consentCallback, n5.b_2 consentInformation) {
        loading = false;
        loaded = true;
        consentCallback.a(consentInformation);

        // Rewarded loading starts only after this completes.
        RewardedAdManager.getInstance().loadRewardedAd2();
    }

    public void load(c_2 consentCallback) {
        // Loading runs once per process. Later calls return at once, and their callback is never
        // invoked.
        if (loaded || loading) {
            return;
        }
        loading = true;

        n_2.a(App.getInstance(), consentInformation -> onLoaded(consentCallback, consentInformation));
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

}
