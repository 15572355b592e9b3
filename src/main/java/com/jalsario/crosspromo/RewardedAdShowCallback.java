/*
 * Callbacks for a rewarded ad's display: opened, rewarded, canceled by the user, closed, or failed
 * to show.
 */
package com.jalsario.crosspromo;

public interface RewardedAdShowCallback {
    void onAdOpened();

    void onReward();

    void onUserCanceled();

    void onAdClosed();

    void onAdFailedToShow();
}
