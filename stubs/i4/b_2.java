/* Stand-in for i4.b_2, a renamed confetti library's particle source (no served artifact), kept
 * under the name the code uses: the rectangle in which particles appear. */
package i4;

public class b_2 {
    final int x0;
    final int y0;
    final int x1;
    final int y1;

    public b_2(int x0, int y0, int x1, int y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }
}
