/*
 * Common contract for interstitial wrappers covering showing, close listener, readiness and
 * release.
 */
package ads;

import android.app.Activity;

public interface InterstitialAd {
    void show(Activity activity);
    void setListener(AdClosedListener listener);
    boolean isLoaded();
    void onDestroy();
}
