/* Stand-in for i5.e_2, the code's renamed Google Mobile Ads AdRequest (not served), kept under the
 * name the code uses; nested a_2 = AdRequest.Builder, c = build. */
package i5;

public class e_2 {
    e_2() {
    }

    public static class a_2 {
        public e_2 c() {
            return new e_2();
        }
    }
}
