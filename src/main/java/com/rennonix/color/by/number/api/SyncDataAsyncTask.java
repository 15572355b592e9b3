/*
 * Uploads local progress and wallet counts to the server and merges the reply back. startSync
 * snapshots finished and unlocked levels, two pending string lists and the push token, then runs
 * the task. doInBackground sends them through syncData on a worker thread. onPostExecute, on the
 * main thread, raises local counts to the server's values when those are higher, applies premium,
 * level and liked data, saves any new token, posts progress events and clears the uploaded
 * snapshot. register is a separate blocking path that fetches a token and is used by
 * ServiceGenerator's authenticator.
 */
package com.rennonix.color.by.number.api;

import android.os.AsyncTask;
import android.os.Build;

import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.api.body.FinishedLevel;
import com.rennonix.color.by.number.api.body.FinishedLevelsBody;
import com.rennonix.color.by.number.api.body.RegistrationBody;
import com.rennonix.color.by.number.api.body.RegistrationResult;
import com.rennonix.color.by.number.api.body.SynchronizationResult;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

import data.ProgressRepository;

import events.AllImagesUnlockedEvent;
import events.FinishedLevelsUpdatedEvent;
import events.SyncProgressEvent;

import app.media.Analytics;
import app.media.AppPrefs;
import app.media.PendingStrings;

/**
 * Async call to sync user data between device and server
 */
public class SyncDataAsyncTask extends AsyncTask<Void, Void, SynchronizationResult> {

    /**
     * Sent as versionCode in both the registration body and the sync body.
     */
    private static final int VERSION = 8;

    /**
     * A copy of PendingStrings.getPendingIds made in startSync; it is never null, which the
     * isEmpty check in syncData relies on.
     */
    private final List<String> likedLevels;
    private final List<String> dislikedLevels;
    private Set<FinishedLevel> finishedLevels;
    private Set<String> unlockedLevels;
    private String pushToken;

    private SyncDataAsyncTask(Set<FinishedLevel> finishedLevels, Set<String> unlockedLevels,
                              List<String> likedLevels, List<String> dislikedLevels, String pushToken) {
        this.finishedLevels = finishedLevels;
        this.unlockedLevels = unlockedLevels;
        this.likedLevels = likedLevels;
        this.dislikedLevels = dislikedLevels;
        this.pushToken = pushToken;
    }

    /**
     * Runs on the worker thread and blocks on execute. It returns the body on a 2xx reply and null
     * on any other status, and lets an IOException reach doInBackground.
     */
    private SynchronizationResult syncData() throws IOException {
        final FinishedLevelsBody finishedLevelsBody = new FinishedLevelsBody();
        finishedLevelsBody.setAndroidApiLevel(Build.VERSION.SDK_INT);
        finishedLevelsBody.setVersionCode(VERSION);
        finishedLevelsBody.setSku(AppPrefs.getPremiumSku());
        finishedLevelsBody.setGems(AppPrefs.getHints());
        finishedLevelsBody.setBuckets(AppPrefs.getBuckets());
        finishedLevelsBody.setKeysCount(AppPrefs.getKeys());
        finishedLevelsBody.setTransactionsCount(AppPrefs.getTransactionCount());
        // Each set is copied into a list for the body; a null set leaves that field unset.
        if (finishedLevels != null) {
            finishedLevelsBody.setFinishedLevels(new ArrayList<>(finishedLevels));
        }
        if (unlockedLevels != null) {
            finishedLevelsBody.setUnlockedLevels(new ArrayList<>(unlockedLevels));
        }
        // An empty list is left out, so the field stays null rather than becoming an empty list.
        if (!likedLevels.isEmpty()) {
            finishedLevelsBody.setLikedLevels(likedLevels);
        }
        if (!dislikedLevels.isEmpty()) {
            finishedLevelsBody.setDislikedLevels(dislikedLevels);
        }
        // Identity fields are sent only while the linked account is still unsynchronized;
        // onPostExecute marks the account synchronized once a reply carries a token.
        if (AppPrefs.getLoggedInFacebookId() != null && !AppPrefs.isFacebookIdSynchronized()) {
            finishedLevelsBody.setRequestSynchronizationFacebookId(AppPrefs.getLoggedInFacebookId());
            finishedLevelsBody.setEmail(AppPrefs.getLoggedInEmail());
            finishedLevelsBody.setName(AppPrefs.getLoggedInName());
            // network is set only in this branch: "facebook" for a Facebook login and "google"
            // otherwise.
            finishedLevelsBody.setNetwork(AppPrefs.isFacebookLogin() ? "facebook" : "google");
        }
        // When both accounts apply, this writes the same email and name as the block above.
        if (AppPrefs.getPlayGamesUserId() != null && !AppPrefs.isPlayGamesSynchronized()) {
            finishedLevelsBody.setRequestSynchronizationPlayGamesId(AppPrefs.getPlayGamesUserId());
            finishedLevelsBody.setEmail(AppPrefs.getLoggedInEmail());
            finishedLevelsBody.setName(AppPrefs.getLoggedInName());
        }
        finishedLevelsBody.setPushToken(pushToken);
        Response<SynchronizationResult> response = App.getInstance().getApiService().addFinishedLevels(finishedLevelsBody).execute();
        if (response.isSuccessful()) {
            return response.body();
        } else {
            return null;
        }
    }

    /**
     * Uppercases only the first character, and null or empty input gives "": "samsung" becomes
     * "Samsung", and "LG" is returned unchanged.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive: manufacturer "Google" with model "Pixel 5" gives
        // "Google Pixel 5", while model "Google Pixel" gives "Google Pixel" with no repeated
        // maker.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    /**
     * Blocks, so it must run off the main thread; TokenAuthenticator calls it during an HTTP
     * exchange. It saves the new token through App.saveToken and returns it, or returns null on a
     * failed status, an empty body or an IOException.
     */
    static String register() {
        final RegistrationBody registrationBody = new RegistrationBody();
        registrationBody.setAndroidApiLevel(Build.VERSION.SDK_INT);
        registrationBody.setVersionCode(VERSION);
        registrationBody.setDevice(getDeviceName());
        registrationBody.setPremium(AppPrefs.hasPremiumSku());
        registrationBody.setGems(AppPrefs.getHints());
        registrationBody.setBuckets(AppPrefs.getBuckets());
        registrationBody.setKeysCount(AppPrefs.getKeys());
        registrationBody.setTransactionsCount(AppPrefs.getTransactionCount());
        Call<RegistrationResult> call = App.getInstance().getApiService().register(registrationBody);
        try {
            Response<RegistrationResult> response = call.execute();
            RegistrationResult result;
            if (response.isSuccessful() && (result = response.body()) != null) {
                final String token = result.getToken();
                App.getInstance().saveToken(token);
                return token;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Start synchronization in background thread
     */
    public static void startSync() {
        // The sets are read here on the calling thread, so onPostExecute passes to the delete
        // calls the same sets that were uploaded.
        final Set<FinishedLevel> finishedLevels = ProgressRepository.getInstance().getFinishedLevels();
        final Set<String> unlockedLevels = ProgressRepository.getInstance().getUnlockedLevels();
        final String pushToken = AppPrefs.getPushToken();
        // The pending lists are copied so the task keeps its own lists for the upload and for the
        // later removal.
        new SyncDataAsyncTask(finishedLevels, unlockedLevels, new ArrayList<>(PendingStrings.getPendingIds()), new ArrayList<>(PendingStrings.getPendingNames()), pushToken).execute();
    }

    @Override
    protected SynchronizationResult doInBackground(Void... params) {
        try {
            return syncData();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(SynchronizationResult result) {
        // A null result skips everything, including all progress events, so nothing local is
        // changed or cleared.
        if (result != null) {
            Analytics.logEvent(Analytics.Event.UserUpdated);

            // Counts only rise: 5 local gems with a server value of 8 gives 8, while a server
            // value of 3 keeps 5; a null field leaves the local value.
            if (result.getGems() != null && AppPrefs.getHints() < result.getGems()) {
                AppPrefs.setHints(result.getGems());
            }
            if (result.getKeysCount() != null && AppPrefs.getKeys() < result.getKeysCount()) {
                AppPrefs.setKeys(result.getKeysCount());
            }
            if (result.getBuckets() != null && AppPrefs.getBuckets() < result.getBuckets()) {
                AppPrefs.setBuckets(result.getBuckets());
            }

            EventBus.getDefault().post(new SyncProgressEvent(10));

            if (result.getTransactionsCount() != null && AppPrefs.getTransactionCount() < result.getTransactionsCount()) {
                AppPrefs.setTransactionCount(result.getTransactionsCount());
            }

            // Any non-null sku saves premium state and tells listeners that all images are
            // unlocked.
            if (result.getSku() != null) {
                // three days in milliseconds
                AppPrefs.savePremiumState(result.getSku(), 259200000L);
                EventBus.getDefault().post(new AllImagesUnlockedEvent());
            }

            EventBus.getDefault().post(new SyncProgressEvent(30));

            // Finished level names from the server drop their local progress, mark the first
            // tutorial as shown and signal that the finished list changed.
            if (result.getFinishedLevels() != null) {
                AppPrefs.setFirstGameTutorialShown();
                ProgressRepository.getInstance().deleteLevelProgress(result.getFinishedLevels());
                EventBus.getDefault().post(new FinishedLevelsUpdatedEvent());
            }

            if (result.getUnlockedLevels() != null) {
                ProgressRepository.getInstance().unlockLevels(result.getUnlockedLevels());
            }

            EventBus.getDefault().post(new SyncProgressEvent(60));

            if (result.getLikedLevels() != null) {
                AppPrefs.markLevelsLiked(result.getLikedLevels());
            }

            EventBus.getDefault().post(new SyncProgressEvent(80));

            // A returned token replaces the stored one and confirms pending account links; the
            // checks read preferences at this point rather than reusing what syncData sent.
            if (result.getToken() != null) {
                Analytics.logEvent(Analytics.Event.UserRestored);
                if (AppPrefs.getLoggedInFacebookId() != null && !AppPrefs.isFacebookIdSynchronized()) {
                    AppPrefs.setFacebookIdSynchronized();
                }
                if (AppPrefs.getPlayGamesUserId() != null && !AppPrefs.isPlayGamesSynchronized()) {
                    AppPrefs.setPlayGamesSynchronized();
                }
                App.getInstance().saveToken(result.getToken());
            }

            // Removes the uploaded snapshot from the progress store; this runs only after a
            // non-null result, so a failed sync leaves the snapshot in place.
            if (finishedLevels != null) {
                ProgressRepository.getInstance().deleteFinishedLevels(finishedLevels);
            }
            if (unlockedLevels != null) {
                ProgressRepository.getInstance().deleteUnlockedLevels(unlockedLevels);
            }

            // Removes the copied liked and disliked lists from PendingStrings in the same way.
            PendingStrings.removePending(likedLevels, dislikedLevels);

            EventBus.getDefault().post(new SyncProgressEvent(100));
        }
    }

}
