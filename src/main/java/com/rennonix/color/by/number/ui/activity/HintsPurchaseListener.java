/*
 * On a successful helper call started by HintsPurchaseCallback, logs the shop success event, adds
 * the callback's pokescnt to the stored hint count and starts a data sync. The failure callback f
 * is empty.
 */
package com.rennonix.color.by.number.ui.activity;

import com.rennonix.color.by.number.api.SyncDataAsyncTask;

import le.m0_2;

import app.media.Analytics;
import app.media.AppPrefs;

class HintsPurchaseListener implements m0_2<Object> {
    final HintsPurchaseCallback callback;

    HintsPurchaseListener(HintsPurchaseCallback hintsPurchaseCallback) {
        this.callback = hintsPurchaseCallback;
    }

    @Override 
    public void f(int i, Exception exc) {
    }

    @Override 
    public void onSuccess(Object obj) {
        Analytics.logEvent(Analytics.Event.GemsShopPurchaseSuccess);
        AppPrefs.addHints(this.callback.pokescnt);
        SyncDataAsyncTask.startSync();
    }
}
