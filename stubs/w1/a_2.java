/* Stand-in for w1.a_2, the code's renamed WorkManager TaskExecutor (androidx.work, AAR-only), kept
 * under the name the code uses: a = getMainThreadExecutor. WorkManagerTaskExecutor is the one to
 * hand to a ConstraintTracker. */
package w1;

import java.util.concurrent.Executor;

public interface a_2 {
    Executor a();
}
