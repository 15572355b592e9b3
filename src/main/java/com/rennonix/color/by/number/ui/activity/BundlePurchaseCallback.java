/*
 * Works like the bucket callback but carries two counts, hints and then buckets, in that
 * constructor order; for example, ShopActivity passes 30, 20 for bundle1. BundlePurchaseListener
 * credits both counts once the helper call on purchase field d succeeds.
 */
package com.rennonix.color.by.number.ui.activity;

import le.e0_2;
import le.g_2;
import le.l_2;

class BundlePurchaseCallback extends l_2.c_2 {
    final int buckets;
    final e0_2 purchase;
    final int hints;

    BundlePurchaseCallback(ShopActivity shopActivity, e0_2 e0_2Var, int i, int i2) {
        this.purchase = e0_2Var;
        this.hints = i;
        this.buckets = i2;
    }

    @Override 
    public void b(g_2 iabHelper) {
        iabHelper.a(this.purchase.d, new BundlePurchaseListener(this));
    }
}
