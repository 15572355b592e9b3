/* Stand-in for androidx.work.impl.utils.taskexecutor.TaskExecutor (WorkManager, AAR-only).
 * WorkManagerTaskExecutor is the one to hand to a ConstraintTracker. */
package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;

public interface TaskExecutor {
    Executor getMainThreadExecutor();
}
