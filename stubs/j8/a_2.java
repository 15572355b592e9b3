/* Stand-in for j8.a_2, the code's renamed Play Core AppUpdateInfo (not served), kept under the
 * name the code uses: d = updateAvailability, b = isUpdateTypeAllowed, a = installStatus. */
package j8;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class a_2 {
    private final boolean available;

    a_2(boolean available) {
        this.available = available;
    }

    public int d() {
        return available ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    public boolean b(int appUpdateType) {
        return available;
    }

    public int a() {
        return InstallStatus.UNKNOWN;
    }
}
