/* Stand-in for le.d0_2, the code's renamed Checkout ProductTypes (not served), kept under the name
 * the code uses: a = ALL. */
package le;

import java.util.Arrays;

public final class d0_2 {
    public static final Iterable<String> a = Arrays.asList("inapp", "subs");
}
