/* Stand-in for z2.i_2, the code's renamed PRDownloader Progress (not served), kept under the name
 * the code uses: c = currentBytes, d = totalBytes (-1 when the server gives no length). */
package z2;

public class i_2 {
    public final long c;
    public final long d;

    i_2(long currentBytes, long totalBytes) {
        this.c = currentBytes;
        this.d = totalBytes;
    }
}
