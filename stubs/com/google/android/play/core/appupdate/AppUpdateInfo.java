/* Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo (Play Core, not served). */
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final boolean available;

    AppUpdateInfo(boolean available) {
        this.available = available;
    }

    public int updateAvailability() {
        return available ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
    }

    /**
     * Ignores the type: any type is allowed exactly when an update is available.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return available;
    }

    public int installStatus() {
        return InstallStatus.UNKNOWN;
    }
}
