/* Stand-in for r5.a_2, the code's renamed Google Mobile Ads InterstitialAd (not served), kept under
 * the name the code uses: a = load, b = setFullScreenContentCallback, d = show. A load always
 * succeeds; a shown ad opens and closes at once (e then b on its callback), unless a test called
 * setShowFailsForTest(true): then showing fails (c). Both happen on the main looper. */
package r5;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import i5.e_2;
import i5.j_2;

public class a_2 {
    private static boolean showFails;
    private j_2 callback;

    a_2() {
    }

    public static void a(Context context, String adUnitId, e_2 adRequest, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.b(new a_2()));
    }

    public static void setShowFailsForTest(boolean fails) {
        showFails = fails;
    }

    public void b(j_2 callback) {
        this.callback = callback;
    }

    public void d(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (showFails && callback != null) {
                callback.c(new i5.a_2());
                return;
            }
            if (callback != null) {
                callback.e();
            }
            if (callback != null) {
                callback.b();
            }
        });
    }
}
