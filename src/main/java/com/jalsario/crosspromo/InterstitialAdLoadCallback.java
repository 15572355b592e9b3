/*
 * Two callbacks that report whether an interstitial ad finished loading or failed to load.
 */
package com.jalsario.crosspromo;

public interface InterstitialAdLoadCallback {
    void onLoaded();

    void onFailedToLoad();
}
