/* Stand-in for androidx.asynclayoutinflater.view.AsyncLayoutInflater (AAR-only library): inflates
 * a layout on a background thread and hands the view to the listener on the main thread; a layout
 * that can't be inflated off the main thread is inflated there instead. */
package androidx.asynclayoutinflater.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class AsyncLayoutInflater {
    private final LayoutInflater inflater;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AsyncLayoutInflater(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void inflate(int resid, ViewGroup parent, OnInflateFinishedListener callback) {
        if (callback == null) {
            throw new NullPointerException("callback argument may not be null!");
        }
        Thread thread = new Thread(() -> {
            View view = null;
            try {
                view = inflater.inflate(resid, parent, false);
            } catch (RuntimeException e) {
                // inflated on the main thread below
            }
            View inflated = view;
            handler.post(() -> {
                View v = inflated != null ? inflated : inflater.inflate(resid, parent, false);
                callback.onInflateFinished(v, resid, parent);
            });
        }, "AsyncLayoutInflator");
        thread.setDaemon(true);
        thread.start();
    }

    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resid, ViewGroup parent);
    }
}
