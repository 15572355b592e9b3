/*
 * One end-to-end test of Google sign-in from the settings tab. The system property
 * signin.google.account is set before the sign-in button is pressed and cleared after each test.
 * The intent main starts for a result is used to build SignInHubActivity, whose result is handed
 * back to main. The test then waits for the loading dialog to close and checks that the account is
 * stored, that the local finished levels were emptied and that the server holds them.
 */
package com.rennonix.color.by.number.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.color.swipe.jalsario.R;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.api.body.FinishedLevelsBody;
import com.rennonix.color.by.number.ui.activity.MainActivity;
import com.rennonix.color.by.number.ui.dialog.LoadingDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.media.AppPrefs;
import data.ProgressRepository;

@RunWith(RobolectricTestRunner.class)
public class SettingsLoginTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @After
    public void signOut() {
        // Cleared after each test so later tests do not sign in with this account.
        System.clearProperty("signin.google.account");
    }

    /** Settings -> Google -> the stand-in's account -> AccountChangedEvent -> sync -> server. */
    @Test
    public void googleLoginSyncsFinishedLevelsToServer() throws Exception {
        MainActivity main = Launch.main(null);
        // A locally finished level that the sign-in sync should upload.
        ProgressRepository.getInstance().saveLevelProgress("animals/fish");
        // Comma-separated id, email and display name; the id is what getLoggedInFacebookId must
        // return at the end.
        System.setProperty("signin.google.account", "g42,ann@example.com,Ann");

        main.findViewById(R.id.tab5).performClick();
        Launch.idle(500);
        main.findViewById(R.id.button_google).performClick();
        // The Google button starts an activity for a result; its intent is captured here.
        ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
        // Built with the captured intent and set up through its lifecycle; its result code and
        // intent are then returned to main as if it had finished.
        Activity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn.intent).setup().get();
        shadowOf(main).receiveResult(signIn.intent, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
        // The loading dialog is up as soon as the result arrives, while the sync runs.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());

        // Polls up to 100 times at 100 ms of idle each, about ten seconds of looper time, and
        // stops as soon as the dialog closes.
        for (int i = 0; i < 100 && loading.isShowing(); i++) {
            Launch.idle(100);
        }
        assertFalse(loading.isShowing());
        assertEquals("g42", AppPrefs.getLoggedInFacebookId());
        assertTrue(AppPrefs.isFacebookIdSynchronized());
        // The local finished list is emptied once it has been uploaded.
        assertTrue(ProgressRepository.getInstance().getFinishedLevels().isEmpty());
        // Sending an empty body returns the server's stored finished levels, which must include
        // the one uploaded by the sync.
        assertTrue(App.getInstance().getApiService().addFinishedLevels(new FinishedLevelsBody()).execute()
                .body().getFinishedLevels().contains("animals/fish"));
    }
}
