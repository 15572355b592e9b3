/* Stand-in for le.l_2, the code's renamed Checkout (the Checkout billing library, not served), kept
 * under the name the code uses: c = forActivity; nested c_2 = Checkout.EmptyListener
 * (b = onReady). It also holds the one store every checkout answers from. The store answers
 * unpaid: no prices, no purchases, and a purchase ends as cancelled. Only tests change that,
 * through the ...ForTest hooks below; nothing else calls them. The billing object the app passes
 * in is not used. */
package le;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import billing.SkuPrice;

public final class l_2 {
    private static final Map<String, List<SkuPrice>> skus = new HashMap<>();
    private static final Map<String, List<e0_2>> purchases = new HashMap<>();
    private static boolean purchasesSucceed;
    private static int tokenCounter;

    public static a_2 c(Activity activity, Object billing) {
        return new a_2();
    }

    public abstract static class c_2 {
        public void b(g_2 requests) {
        }
    }

    /** Test hook: the store offers this SKU of the product type ("inapp"/"subs") at this price. */
    public static synchronized void addSkuForTest(String product, String sku, String price, long amountMicros) {
        listOf(skus, product).add(new SkuPrice(sku, price, amountMicros));
    }

    /** Test hook: the user owns this SKU (state PURCHASED) under this token. */
    public static synchronized void addPurchaseForTest(String product, String sku, String token) {
        listOf(purchases, product).add(new e0_2(sku, e0_2.a_2.PURCHASED, token));
    }

    /** Test hook: later purchases end as PURCHASED (true) or as cancelled (false, the default). */
    public static synchronized void setPurchasesSucceedForTest(boolean succeed) {
        purchasesSucceed = succeed;
    }

    /** Test hook: back to the unpaid store. */
    public static synchronized void resetForTest() {
        skus.clear();
        purchases.clear();
        purchasesSucceed = false;
    }

    static synchronized e0_2 purchase(String product, String sku) {
        if (!purchasesSucceed) {
            return null;
        }
        e0_2 purchase = new e0_2(sku, e0_2.a_2.PURCHASED, "token-" + sku + "-" + (++tokenCounter));
        listOf(purchases, product).add(purchase);
        return purchase;
    }

    static synchronized boolean consume(String token) {
        for (List<e0_2> list : purchases.values()) {
            for (Iterator<e0_2> it = list.iterator(); it.hasNext(); ) {
                if (it.next().d.equals(token)) {
                    it.remove();
                    return true;
                }
            }
        }
        return false;
    }

    static synchronized v_2.c_2 inventory(v_2.d_2 request) {
        v_2.c_2 products = new v_2.c_2();
        for (Map.Entry<String, Set<String>> entry : request.skus.entrySet()) {
            List<SkuPrice> offered = new ArrayList<>();
            for (SkuPrice sku : listOf(skus, entry.getKey())) {
                if (entry.getValue().contains(sku.product.id)) {
                    offered.add(sku);
                }
            }
            List<e0_2> owned = request.allPurchases ? new ArrayList<>(listOf(purchases, entry.getKey())) : new ArrayList<>();
            products.put(entry.getKey(), new v_2.Product(owned, offered));
        }
        return products;
    }

    private static <T> List<T> listOf(Map<String, List<T>> map, String product) {
        List<T> list = map.get(product);
        if (list == null) {
            list = new ArrayList<>();
            map.put(product, list);
        }
        return list;
    }
}
