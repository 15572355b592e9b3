/* Stand-in for com.google.android.play.core.install.InstallStateUpdatedListener (Play app-update,
 * AAR-only). */
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
