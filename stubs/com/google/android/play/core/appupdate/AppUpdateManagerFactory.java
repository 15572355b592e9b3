/* Stand-in for com.google.android.play.core.appupdate.AppUpdateManagerFactory (Play Core, not
 * served). */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
