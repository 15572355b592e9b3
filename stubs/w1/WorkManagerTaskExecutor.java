/* Stand-in for WorkManager's WorkManagerTaskExecutor (androidx.work, AAR-only; the code never names
 * it): its main-thread executor runs tasks on the main looper. */
package w1;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class WorkManagerTaskExecutor implements a_2 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor = mainHandler::post;

    @Override
    public Executor a() {
        return mainThreadExecutor;
    }
}
