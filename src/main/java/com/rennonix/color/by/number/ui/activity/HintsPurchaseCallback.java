/*
 * Queues a hint-pack grant. When the billing helper becomes available in b, it calls the helper's
 * a method with the purchase's d field and a HintsPurchaseListener that will credit pokescnt
 * hints.
 */
package com.rennonix.color.by.number.ui.activity;

import le.e0_2;
import le.g_2;
import le.l_2;

class HintsPurchaseCallback extends l_2.c_2 {
    final e0_2 purchase;
    final int pokescnt;

    HintsPurchaseCallback(ShopActivity shopActivity, e0_2 e0_2Var, int i) {
        this.purchase = e0_2Var;
        this.pokescnt = i;
    }

    @Override 
    public void b(g_2 iabHelper) {
        iabHelper.a(this.purchase.d, new HintsPurchaseListener(this));
    }
}
