/* Stand-in for le.g_2, the code's renamed Checkout BillingRequests (not served), kept under the
 * name the code uses: c = purchase, a = consume. No Play Billing: a purchase ends as cancelled
 * (USER_CANCELED, 1) unless a test called l_2.setPurchasesSucceedForTest(true); consuming a
 * purchase the store does not hold fails with ITEM_NOT_OWNED (8). Answers on the main looper. */
package le;

import android.os.Handler;
import android.os.Looper;

public class g_2 {
    g_2() {
    }

    public void c(String product, String sku, String payload, PurchaseFlow flow) {
        new Handler(Looper.getMainLooper()).post(() -> {
            e0_2 purchase = l_2.purchase(product, sku);
            if (purchase == null) {
                flow.listener.f(1, new Exception("Billing response 1: user canceled"));
            } else {
                flow.listener.onSuccess(purchase);
            }
        });
    }

    public void a(String token, m0_2<Object> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l_2.consume(token)) {
                listener.onSuccess(null);
            } else {
                listener.f(8, new Exception("Billing response 8: item not owned"));
            }
        });
    }
}
