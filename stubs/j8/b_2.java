/* Stand-in for j8.b_2, the code's renamed Play Core AppUpdateManager (not served), kept under the
 * name the code uses: c = registerListener, b = getAppUpdateInfo, d = startUpdateFlowForResult,
 * a = completeUpdate. No Play Store: no update is available, unless a test calls
 * setUpdateAvailableForTest(true); then a started flexible flow reports DOWNLOADED to the
 * registered listeners on the main looper. */
package j8;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class b_2 {
    private static boolean updateAvailable;

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    b_2() {
    }

    /** Test hook only: whether the next update checks find an update. */
    public static void setUpdateAvailableForTest(boolean available) {
        updateAvailable = available;
    }

    public void c(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public Task<a_2> b() {
        return Tasks.forResult(new a_2(updateAvailable));
    }

    public boolean d(a_2 appUpdateInfo, int appUpdateType, Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (appUpdateInfo.b(appUpdateType)) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                    listener.onStateUpdate(new InstallState(InstallStatus.DOWNLOADED));
                }
            });
            return true;
        }
        return false;
    }

    public Task<Void> a() {
        return Tasks.forResult(null);
    }
}
