/* Stand-in for butterknife.internal.DebouncingOnClickListener (AAR-only library): the click
 * listener of the generated _ViewBinding classes. After one click, every click in the app is
 * ignored until the main looper has run what is queued, so a double tap acts once. */
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class DebouncingOnClickListener implements View.OnClickListener {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** Queued on a click; while it waits in the main queue, clicks are ignored. */
    private static final Runnable ENABLE_AGAIN = () -> {
    };

    @Override
    public final void onClick(View v) {
        if (!MAIN.hasCallbacks(ENABLE_AGAIN)) {
            MAIN.post(ENABLE_AGAIN);
            doClick(v);
        }
    }

    public abstract void doClick(View v);
}
