/* Stand-in for i5.n_2, the code's renamed Google Mobile Ads MobileAds (not served), kept under the
 * name the code uses: a = initialize. Initialisation completes at once; the listener is called on
 * the main looper. */
package i5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import n5.b_2;
import n5.c_2;

public final class n_2 {
    public static void a(Context context, c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(new b_2()));
    }
}
