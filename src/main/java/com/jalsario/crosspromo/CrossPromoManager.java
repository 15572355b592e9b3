/*
 * Loads the promoted apps from a bundled JSON asset on a background thread, copies their videos
 * into a temp folder, and publishes the list on the main thread. Loading an ad picks the next app
 * in turn whose media is on disk. Showing it starts a promo activity for a result. The host must
 * pass that result to onActivityResult, which clears the stored show callback and reports the
 * outcome. Each load serves one show, because showing clears the loaded app.
 */
package com.jalsario.crosspromo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.jalsario.crosspromo.activity.InterstitialAdPromoActivity;
import com.jalsario.crosspromo.activity.RewardedAdPromoActivity;
import com.jalsario.crosspromo.model.CrossPromoApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Cross-promotion of the maker's other apps: reads the promoted apps from assets/crosspromo/apps.json,
 * copies their videos into the temp dir, and shows them as interstitial and rewarded ads through
 * InterstitialAdPromoActivity and RewardedAdPromoActivity. Host activities forward their results to
 * onActivityResult, which turns them into the show callbacks.
 */
public class CrossPromoManager {
    private static final String TAG = "CrossPromoManager";
    /**
     * The two request codes differ, so onActivityResult can tell which promo activity returned.
     */
    static final int REQUEST_INTERSTITIAL = 7301;
    static final int REQUEST_REWARDED = 7302;
    /** Least time between two promo interstitials. */
    static final long INTERSTITIAL_INTERVAL_MILLIS = 60_000;

    private static CrossPromoManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CrossPromoApp> apps = new ArrayList<>();
    private File tmpDir;
    /**
     * Set from a runnable posted to the main looper but readable from any thread, hence volatile.
     */
    private volatile boolean ready;
    /**
     * A round-robin cursor into apps. It is not reset when the list is replaced, because the
     * modulo in nextApp keeps it in range.
     */
    private int nextApp;
    private CrossPromoApp interstitialApp;
    private CrossPromoApp rewardedApp;
    private InterstitialAdShowCallback interstitialShowCallback;
    private RewardedAdShowCallback rewardedShowCallback;
    private long lastInterstitialMillis;

    public static synchronized CrossPromoManager get() {
        if (instance == null) {
            instance = new CrossPromoManager();
        }
        return instance;
    }

    public void init(Context context) {
        Context app = context.getApplicationContext();
        // A repeated call with the same temp folder does nothing, so the assets are not parsed and
        // copied twice.
        if (MiscUtils.getTmpDir(app).equals(tmpDir)) return;
        tmpDir = MiscUtils.getTmpDir(app);
        new Thread(() -> {
            List<CrossPromoApp> loaded = new ArrayList<>();
            try (InputStreamReader reader = new InputStreamReader(app.getAssets().open(MiscUtils.ASSETS_DIR + "apps.json"))) {
                // The apps are added before their videos are copied, so a failed copy still
                // publishes the list. nextApp then skips any app whose media is missing.
                loaded.addAll(Arrays.asList(new Gson().fromJson(reader, CrossPromoApp[].class)));
                for (CrossPromoApp promoApp : loaded) {
                    copyAsset(app, promoApp.getVideoShort());
                    copyAsset(app, promoApp.getVideoLong());
                }
            } catch (Exception e) {
                Log.w(TAG, "promo apps not loaded", e);
            }
            // The list is swapped and ready is set only on the main thread, after every copy has
            // finished or failed.
            handler.post(() -> {
                apps.clear();
                apps.addAll(loaded);
                ready = true;
            });
        }).start();
    }

    private void copyAsset(Context context, String name) throws java.io.IOException {
        if (name == null) return;
        File file = new File(tmpDir, name);
        // An existing file is kept, so later launches do not copy the same video again.
        if (file.exists()) return;
        try (InputStream in = context.getAssets().open(MiscUtils.ASSETS_DIR + name);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * A linear search by id that returns null when no app matches, including before loading
     * finishes.
     */
    public CrossPromoApp getPromoAppById(String id) {
        for (CrossPromoApp app : apps) {
            if (app.getId().equals(id)) return app;
        }
        return null;
    }

    /** The next app in turn for which hasMedia holds, or null. */
    private CrossPromoApp nextApp(boolean rewarded) {
        // Returns null for an empty list without evaluating the modulo. Example: with three apps,
        // nextApp 1 and app 1 lacking media, app 2 is returned and the cursor becomes (1 + 1 + 1)
        // % 3 = 0.
        for (int i = 0; i < apps.size(); i++) {
            CrossPromoApp app = apps.get((nextApp + i) % apps.size());
            // A rewarded ad needs the long video. An interstitial needs either an image or the
            // short video.
            boolean hasMedia = rewarded ? exists(app.getVideoLong())
                    : app.getIntImage() != null || exists(app.getVideoShort());
            if (hasMedia) {
                nextApp = (nextApp + i + 1) % apps.size();
                return app;
            }
        }
        return null;
    }

    private boolean exists(String name) {
        return name != null && new File(tmpDir, name).exists();
    }

    public void loadInterstitialAd(InterstitialAdLoadCallback callback) {
        interstitialApp = nextApp(false);
        // The result is reported synchronously, before this method returns.
        if (interstitialApp != null) callback.onLoaded();
        else callback.onFailedToLoad();
    }

    public void loadRewardedAd(RewardedAdLoadCallback callback) {
        rewardedApp = nextApp(true);
        if (rewardedApp != null) callback.onLoaded();
        else callback.onFailedToLoad();
    }

    public boolean isInterstitialLoaded() {
        return interstitialApp != null;
    }

    public boolean isRewardedLoaded() {
        return rewardedApp != null;
    }

    public boolean canShowInterstitial() {
        // lastInterstitialMillis starts at 0, so the first interstitial is always allowed. After
        // that, one minute must pass between them.
        return System.currentTimeMillis() - lastInterstitialMillis >= INTERSTITIAL_INTERVAL_MILLIS;
    }

    public void showInterstitialAd(Activity activity, InterstitialAdShowCallback callback) {
        interstitialShowCallback = callback;
        activity.startActivityForResult(InterstitialAdPromoActivity.newIntent(activity, interstitialApp), REQUEST_INTERSTITIAL);
        interstitialApp = null;
        // Recorded when the activity is started, not when it closes, so the interval counts from
        // the start of the show.
        lastInterstitialMillis = System.currentTimeMillis();
        // onAdOpened fires as soon as the activity is requested, not when it appears.
        callback.onAdOpened();
    }

    public void showRewardedAd(Activity activity, RewardedAdShowCallback callback) {
        rewardedShowCallback = callback;
        activity.startActivityForResult(RewardedAdPromoActivity.newIntent(activity, rewardedApp), REQUEST_REWARDED);
        rewardedApp = null;
        callback.onAdOpened();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_INTERSTITIAL && interstitialShowCallback != null) {
            InterstitialAdShowCallback callback = interstitialShowCallback;
            // The callback is cleared before it is invoked, so a repeated result does not report
            // twice.
            interstitialShowCallback = null;
            if (resultCode == Activity.RESULT_OK) callback.onAdClosed();
            else callback.onAdFailedToShow();
        } else if (requestCode == REQUEST_REWARDED && rewardedShowCallback != null) {
            RewardedAdShowCallback callback = rewardedShowCallback;
            rewardedShowCallback = null;
            if (resultCode == Activity.RESULT_OK) {
                callback.onReward();
                // onReward always comes before onAdClosed. A missing intent or any other cancel
                // reason counts as a failure to show.
                callback.onAdClosed();
            } else if (data != null && data.getIntExtra(RewardedAdPromoActivity.CANCEL_REASON_KEY, -1)
                    == RewardedAdPromoActivity.CANCEL_REASON_USER_CANCELED) {
                callback.onUserCanceled();
                callback.onAdClosed();
            } else {
                callback.onAdFailedToShow();
            }
        }
    }
}
