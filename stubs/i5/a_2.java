/* Stand-in for i5.a_2, the code's renamed Google Mobile Ads AdError (not served), kept under the
 * name the code uses: c = getMessage. */
package i5;

public class a_2 {
    private final String message;

    public a_2(String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
