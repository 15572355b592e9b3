/* Stand-in for y5.a_2, the code's renamed Google Mobile Ads RewardItem (not served), kept under the
 * name the code uses; the code only receives it. */
package y5;

public class a_2 {
}
