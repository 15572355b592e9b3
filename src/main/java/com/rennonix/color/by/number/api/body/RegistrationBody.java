/*
 * Body that SyncDataAsyncTask.register sends to register: API level, VERSION, a device label built
 * from manufacturer and model, a premium flag from hasPremiumSku, and the current gem, key, bucket
 * and transaction counts. It has setters only; Gson reads the fields.
 */
package com.rennonix.color.by.number.api.body;

public class RegistrationBody {

    private int androidApiLevel;
    private int versionCode;
    private String device;
    /**
     * Sent as a boolean, whereas the sync body sends the sku string.
     */
    private boolean premium;
    private int gems;
    private int keysCount;
    private int buckets;
    private long transactionsCount;

    public void setAndroidApiLevel(int androidApiLevel) {
        this.androidApiLevel = androidApiLevel;
    }

    public void setBuckets(int buckets) {
        this.buckets = buckets;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGems(int gems) {
        this.gems = gems;
    }

    public void setKeysCount(int keysCount) {
        this.keysCount = keysCount;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    public void setTransactionsCount(long transactionsCount) {
        this.transactionsCount = transactionsCount;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
