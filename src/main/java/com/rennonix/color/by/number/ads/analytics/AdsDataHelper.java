/*
 * A lazily created singleton that keeps a running impression count for each ad type in the app
 * preferences and logs each new total.
 */
package com.rennonix.color.by.number.ads.analytics;

import android.util.Log;

import app.media.AppPrefs;

/**
 * Counts ad impressions per ad type in the preferences ("ads_impressions_" + type) and logs each.
 */
public class AdsDataHelper {

    public enum AdsType {
        banner,
        interstitial,
        rewarded
    }

    private static AdsDataHelper instance;

    public static synchronized AdsDataHelper getInstance() {
        if (instance == null) {
            instance = new AdsDataHelper();
        }
        return instance;
    }

    /**
     * Synchronized so that two reports for the same type read and write the count in turn.
     * Example: a third interstitial reads the stored 2 and saves 3, and apply writes it to disk in
     * the background.
     */
    public synchronized void reportAdEvent(AdsType type) {
        String key = "ads_impressions_" + type.name();
        int count = AppPrefs.getPrefs().getInt(key, 0) + 1;
        AppPrefs.getPrefs().edit().putInt(key, count).apply();
        Log.i("AdsDataHelper", type.name() + " impression " + count);
    }
}
