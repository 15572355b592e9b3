/* Stand-in for i5.k_2, the code's renamed Google Mobile Ads LoadAdError (not served), kept under
 * the name the code uses. The ad stand-ins always load, so none is ever made. */
package i5;

public class k_2 extends a_2 {
}
