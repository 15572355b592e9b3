/* Stand-in for le.a_2, the code's renamed Checkout ActivityCheckout (not served), kept under the
 * name the code uses: f = start, h = stop, l = createPurchaseFlow, i = whenReady,
 * n = getPurchaseFlow, q = onActivityResult, d = loadInventory. The store is the one in l_2; no
 * billing screen is opened, so no activity result is ever its own. Callbacks run on the main
 * looper. */
package le;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private PurchaseFlow purchaseFlow;

    a_2() {
    }

    public void f() {
    }

    public void h() {
        purchaseFlow = null;
    }

    public PurchaseFlow l(m0_2<e0_2> listener) {
        purchaseFlow = new PurchaseFlow(listener);
        return purchaseFlow;
    }

    public void i(l_2.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.b(new g_2()));
    }

    public PurchaseFlow n() {
        return purchaseFlow;
    }

    public boolean q(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void d(v_2.d_2 request, v_2.a_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(l_2.inventory(request)));
    }
}
