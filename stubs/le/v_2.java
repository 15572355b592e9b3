/* Stand-in for le.v_2, the code's renamed Checkout Inventory (not served), kept under the name the
 * code uses; nested a_2 = Inventory.Callback (b = onLoaded), c_2 = Inventory.Products
 * (d = get), d_2 = Inventory.Request (b = create, d = loadAllPurchases, g = loadSkus), and Product
 * (the code never names it: a = getPurchases, b = getSkus). */
package le;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import billing.SkuPrice;

public final class v_2 {
    public interface a_2 {
        void b(c_2 products);
    }

    public static final class Product {
        private final List<e0_2> purchases;
        private final List<SkuPrice> skus;

        Product(List<e0_2> purchases, List<SkuPrice> skus) {
            this.purchases = purchases;
            this.skus = skus;
        }

        public List<e0_2> a() {
            return purchases;
        }

        public List<SkuPrice> b() {
            return skus;
        }
    }

    public static final class c_2 {
        private final Map<String, Product> products = new HashMap<>();

        c_2() {
        }

        void put(String product, Product value) {
            products.put(product, value);
        }

        public Product d(String product) {
            Product value = products.get(product);
            return value != null ? value : new Product(new ArrayList<>(), new ArrayList<>());
        }
    }

    public static final class d_2 {
        boolean allPurchases;
        final Map<String, Set<String>> skus = new HashMap<>();

        private d_2() {
        }

        public static d_2 b() {
            return new d_2();
        }

        public d_2 d() {
            allPurchases = true;
            return this;
        }

        public d_2 g(String product, String... skuIds) {
            Set<String> set = skus.get(product);
            if (set == null) {
                set = new HashSet<>();
                skus.put(product, set);
            }
            for (String sku : skuIds) {
                set.add(sku);
            }
            return this;
        }
    }
}
