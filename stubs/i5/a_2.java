/* Stand-in for i5.a_2, the code's renamed Google Mobile Ads AdError (not served), kept under the
 * name the code uses: c = getMessage. Only an interstitial whose show a test made fail makes one. */
package i5;

public class a_2 {
    public String c() {
        return null;
    }
}
