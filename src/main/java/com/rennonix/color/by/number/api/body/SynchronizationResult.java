/*
 * Reply to addFinishedLevels. Every field is a boxed type or a collection, so a key the server
 * leaves out stays null and onPostExecute skips that update.
 */
package com.rennonix.color.by.number.api.body;

import java.util.Set;

public class SynchronizationResult {

    private Integer buckets;
    /**
     * Any non-null sku, even an empty one, makes onPostExecute save premium state.
     */
    private String sku;
    private Integer gems;
    private String token;
    private Long transactionsCount;
    private Integer keysCount;
    /**
     * Holds level names rather than FinishedLevel objects, and is passed unchanged to
     * deleteLevelProgress.
     */
    private Set<String> finishedLevels;
    private Set<String> likedLevels;
    private Set<String> unlockedLevels;

    public Integer getBuckets() {
        return buckets;
    }

    public Set<String> getFinishedLevels() {
        return finishedLevels;
    }

    public Integer getGems() {
        return gems;
    }

    public Integer getKeysCount() {
        return keysCount;
    }

    public Set<String> getLikedLevels() {
        return likedLevels;
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public Long getTransactionsCount() {
        return transactionsCount;
    }

    public Set<String> getUnlockedLevels() {
        return unlockedLevels;
    }
}
