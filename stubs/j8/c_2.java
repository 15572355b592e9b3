/* Stand-in for j8.c_2, the code's renamed Play Core AppUpdateManagerFactory (not served), kept
 * under the name the code uses: a = create. */
package j8;

import android.content.Context;

public final class c_2 {
    public static b_2 a(Context context) {
        return new b_2();
    }
}
