/* Stand-in for billing.SkuPrice, the code's renamed Checkout billing Sku (not served), kept under
 * the name the code uses: product.id = id.code, price = price, micros.amount =
 * detailedPrice.amount. Only a test's call (le.l_2.addSkuForTest) makes one. */
package billing;

public class SkuPrice {
    public final Product product;
    public final String price;
    public final Micros micros;

    public SkuPrice(String sku, String price, long amountMicros) {
        this.product = new Product(sku);
        this.price = price;
        this.micros = new Micros(amountMicros);
    }

    public static final class Product {
        public final String id;

        Product(String id) {
            this.id = id;
        }
    }

    public static final class Micros {
        public final long amount;

        Micros(long amount) {
            this.amount = amount;
        }
    }
}
