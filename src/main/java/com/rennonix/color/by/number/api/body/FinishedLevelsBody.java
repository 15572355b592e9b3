/*
 * Request body for addFinishedLevels, filled field by field in SyncDataAsyncTask.syncData and
 * serialized by Gson with field names as keys. Primitive fields are always written, as 0 when
 * unset; reference fields left unset stay null, and Gson omits them by default.
 */
package com.rennonix.color.by.number.api.body;

import java.util.List;

public class FinishedLevelsBody {

    private int androidApiLevel;
    private int versionCode;
    private int gems;
    private int keysCount;
    private int buckets;
    private String sku;
    private long transactionsCount;
    /**
     * Built from a Set, so the order is whatever that set yields when iterated.
     */
    private List<FinishedLevel> finishedLevels;
    private List<String> unlockedLevels;
    /**
     * The liked and disliked lists are set only when non-empty, so an empty pending list is sent
     * as an absent key.
     */
    private List<String> likedLevels;
    private List<String> dislikedLevels;
    private String pushToken;
    /**
     * The Facebook and Play Games ids are set only while the matching account is not yet
     * synchronized; email and name are sent with either one.
     */
    private String requestSynchronizationFacebookId;
    private String requestSynchronizationPlayGamesId;
    private String email;
    private String name;
    /**
     * Set only in the Facebook branch, to "facebook" or "google".
     */
    private String network;

    public void setAndroidApiLevel(int androidApiLevel) {
        this.androidApiLevel = androidApiLevel;
    }

    public void setBuckets(int buckets) {
        this.buckets = buckets;
    }

    public void setDislikedLevels(List<String> dislikedLevels) {
        this.dislikedLevels = dislikedLevels;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFinishedLevels(List<FinishedLevel> finishedLevels) {
        this.finishedLevels = finishedLevels;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public void setKeysCount(int keysCount) {
        this.keysCount = keysCount;
    }

    public void setLikedLevels(List<String> likedLevels) {
        this.likedLevels = likedLevels;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public void setRequestSynchronizationFacebookId(String requestSynchronizationFacebookId) {
        this.requestSynchronizationFacebookId = requestSynchronizationFacebookId;
    }

    public void setRequestSynchronizationPlayGamesId(String requestSynchronizationPlayGamesId) {
        this.requestSynchronizationPlayGamesId = requestSynchronizationPlayGamesId;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setTransactionsCount(long transactionsCount) {
        this.transactionsCount = transactionsCount;
    }

    public void setUnlockedLevels(List<String> unlockedLevels) {
        this.unlockedLevels = unlockedLevels;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
