/* Stand-in for m1.h_2, the code's renamed WorkManager Logger (androidx.work, AAR-only), kept under
 * the name the code uses: f = tagWithPrefix, c = get, a = debug. Logs to logcat. */
package m1;

import android.util.Log;

public class h_2 {
    private static final h_2 INSTANCE = new h_2();

    private h_2() {
    }

    public static String f(String tag) {
        String prefixed = "WM-" + tag;
        return prefixed.length() > 23 ? prefixed.substring(0, 23) : prefixed;
    }

    public static h_2 c() {
        return INSTANCE;
    }

    public void a(String tag, String message, Throwable... throwables) {
        if (throwables.length > 0) {
            Log.d(tag, message, throwables[0]);
        } else {
            Log.d(tag, message);
        }
    }
}
