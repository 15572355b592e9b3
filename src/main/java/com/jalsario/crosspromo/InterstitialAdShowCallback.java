/*
 * Callbacks for an interstitial ad's display: it opened, it closed, or it failed to show.
 */
package com.jalsario.crosspromo;

public interface InterstitialAdShowCallback {
    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow();
}
