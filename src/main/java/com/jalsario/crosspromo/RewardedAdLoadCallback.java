/*
 * Two callbacks that report whether a rewarded ad finished loading or failed to load.
 */
package com.jalsario.crosspromo;

public interface RewardedAdLoadCallback {
    void onLoaded();

    void onFailedToLoad();
}
