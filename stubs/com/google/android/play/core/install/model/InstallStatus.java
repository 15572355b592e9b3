/* Stand-in for com.google.android.play.core.install.model.InstallStatus (Play app-update, AAR-only). */
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int UNKNOWN = 0;
    public static final int DOWNLOADED = 11;
}
