/* Stand-in for z2.a_2, the code's renamed PRDownloader Error (not served), kept under the name the
 * code uses; the code only receives it. */
package z2;

public class a_2 {
    a_2() {
    }
}
