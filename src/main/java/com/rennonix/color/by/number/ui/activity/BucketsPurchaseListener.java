/*
 * Handles the outcome of the helper call that BucketsPurchaseCallback starts. On success it logs
 * the shop success event, adds the callback's pokescnt to the stored bucket total and starts a
 * data sync. A failure reported through f does nothing, so no buckets are credited.
 */
package com.rennonix.color.by.number.ui.activity;

import com.rennonix.color.by.number.api.SyncDataAsyncTask;

import le.m0_2;

import app.media.Analytics;
import app.media.AppPrefs;

class BucketsPurchaseListener implements m0_2<Object> {
    final BucketsPurchaseCallback callback;

    BucketsPurchaseListener(BucketsPurchaseCallback bucketsPurchaseCallback) {
        this.callback = bucketsPurchaseCallback;
    }

    @Override 
    public void f(int i, Exception exc) {
    }

    @Override 
    public void onSuccess(Object obj) {
        Analytics.logEvent(Analytics.Event.GemsShopPurchaseSuccess);
        AppPrefs.addBuckets(this.callback.pokescnt);
        SyncDataAsyncTask.startSync();
    }
}
