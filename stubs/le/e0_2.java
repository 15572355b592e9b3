/* Stand-in for le.e0_2, the code's renamed Checkout Purchase (not served), kept under the name the
 * code uses: a = sku, c = state, d = token; nested a_2 = Purchase.State. */
package le;

public class e0_2 {
    public final String a;
    public final a_2 c;
    public final String d;

    e0_2(String sku, a_2 state, String token) {
        this.a = sku;
        this.c = state;
        this.d = token;
    }

    public enum a_2 {
        PURCHASED
    }
}
