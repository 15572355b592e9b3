/* Stand-in for i5.j_2, the code's renamed Google Mobile Ads FullScreenContentCallback (not served),
 * kept under the name the code uses: b = onAdDismissedFullScreenContent,
 * c = onAdFailedToShowFullScreenContent, e = onAdShowedFullScreenContent. */
package i5;

public abstract class j_2 {
    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void e() {
    }
}
