/* Stand-in for Checkout's PurchaseFlow (not served; the code never names its type, it only passes
 * what le.a_2.n() returns to le.g_2.c): the listener a purchase reports to. */
package le;

public class PurchaseFlow {
    final m0_2<e0_2> listener;

    PurchaseFlow(m0_2<e0_2> listener) {
        this.listener = listener;
    }
}
