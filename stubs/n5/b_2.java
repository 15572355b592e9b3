/* Stand-in for n5.b_2, the code's renamed Google Mobile Ads InitializationStatus (not served), kept
 * under the name the code uses; the code only passes it on. */
package n5;

public class b_2 {
}
