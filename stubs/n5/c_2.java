/* Stand-in for n5.c_2, the code's renamed Google Mobile Ads OnInitializationCompleteListener (not
 * served), kept under the name the code uses: a = onInitializationComplete. */
package n5;

public interface c_2 {
    void a(b_2 initializationStatus);
}
