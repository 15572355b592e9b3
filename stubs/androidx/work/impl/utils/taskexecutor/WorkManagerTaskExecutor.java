/* Stand-in for androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor (WorkManager,
 * AAR-only; the code never names it): its main-thread executor runs tasks on the main looper. */
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class WorkManagerTaskExecutor implements TaskExecutor {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor mainThreadExecutor = mainHandler::post;

    @Override
    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }
}
