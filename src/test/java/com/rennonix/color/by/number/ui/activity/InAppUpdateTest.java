/*
 * Checks that when an update is flagged as available, launching the main screen raises the update
 * prompt with the app_update_message text, and that its positive button closes it. The
 * availability flag is static on AppUpdateManager, so the test sets it before Launch.main, because
 * the prompt is read straight after launch, and noUpdate clears it after every test.
 */
package com.rennonix.color.by.number.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdateTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @After
    public void noUpdate() {
        // Without this reset the static flag would stay true for later tests in the same JVM.
        com.google.android.play.core.appupdate.AppUpdateManager.setUpdateAvailableForTest(false);
    }

    /** The default in_app_update_enabled=true starts the flexible update; once downloaded, the prompt shows. */
    @Test
    public void remoteDefaultEnablesUpdatePrompt() throws Exception {
        com.google.android.play.core.appupdate.AppUpdateManager.setUpdateAvailableForTest(true);
        MainActivity main = Launch.main(null);

        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.app_update_message), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Launch.idle(100);
        assertFalse(prompt.isShowing());
    }
}
