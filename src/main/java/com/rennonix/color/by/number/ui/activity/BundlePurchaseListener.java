/*
 * Credits a bundle once the helper call started by BundlePurchaseCallback succeeds. It logs the
 * shop success event, adds the callback's hints and then its buckets to the stored totals, and
 * starts a data sync. The failure path f is empty, so a failed call credits nothing and nothing is
 * retried here.
 */
package com.rennonix.color.by.number.ui.activity;

import com.rennonix.color.by.number.api.SyncDataAsyncTask;

import le.m0_2;

import app.media.Analytics;
import app.media.AppPrefs;

class BundlePurchaseListener implements m0_2<Object> {
    final BundlePurchaseCallback callback;

    BundlePurchaseListener(BundlePurchaseCallback bundlePurchaseCallback) {
        this.callback = bundlePurchaseCallback;
    }

    @Override 
    public void f(int i, Exception exc) {
    }

    @Override 
    public void onSuccess(Object obj) {
        Analytics.logEvent(Analytics.Event.GemsShopPurchaseSuccess);
        AppPrefs.addHints(this.callback.hints);
        AppPrefs.addBuckets(this.callback.buckets);
        SyncDataAsyncTask.startSync();
    }
}
