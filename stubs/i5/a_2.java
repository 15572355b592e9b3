/* Stand-in for i5.a_2, the code's renamed Google Mobile Ads AdError (not served), kept under the
 * name the code uses: c = getMessage. The ad stand-ins never fail, so none is ever made. */
package i5;

public class a_2 {
    public String c() {
        return null;
    }
}
