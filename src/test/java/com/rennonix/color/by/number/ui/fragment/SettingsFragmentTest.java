/*
 * Robolectric tests of the settings tab (tab5). Each test launches MainActivity, taps through the
 * Screens helpers and checks the setting stored in AppPrefs, the icon resource read back by
 * icon(), the dialog reported by ShadowDialog, or the intent recorded by the shadow activity. The
 * toggle test is driven by TOGGLES: each row holds a view id, the getter for its setting, the icon
 * when on and the icon when off, read by index. The server is started once per class and the event
 * bus renewed before each test.
 */
package com.rennonix.color.by.number.ui.fragment;

import static com.rennonix.color.by.number.ui.Screens.all;
import static com.rennonix.color.by.number.ui.Screens.card;
import static com.rennonix.color.by.number.ui.Screens.await;
import static com.rennonix.color.by.number.ui.Screens.cards;
import static com.rennonix.color.by.number.ui.Screens.shown;
import static com.rennonix.color.by.number.ui.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.game.GameView;
import com.rennonix.color.by.number.ui.activity.GameActivity;
import com.rennonix.color.by.number.ui.activity.MainActivity;
import com.rennonix.color.by.number.ui.dialog.DialogClearCache;
import com.rennonix.color.by.number.ui.dialog.DialogSelectHighlightPattern;
import com.rennonix.color.by.number.ui.dialog.LoadingDialog;
import com.rennonix.color.by.number.ui.dialog.LogoutDialog;
import com.rennonix.color.by.number.ui.view.ViewPagerItemGalleryV2;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.media.AppPrefs;
import app.media.LevelFileStore;
import coloring.HighlightPattern;
import data.ProgressRepository;

/** The settings tab: each item does what it says. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @Before
    public void bus() throws Exception {
        Launch.freshBus();
    }

    /**
     * Launches MainActivity and switches to the settings tab; tests that must first do something
     * elsewhere call Launch.main themselves.
     */
    private static MainActivity settings() throws Exception {
        MainActivity main = Launch.main(null);
        tap(main.findViewById(R.id.tab5));
        return main;
    }

    /** Toggle icon, its setting, and its icon when on and off. */
    private static final Object[][] TOGGLES = {
            {R.id.musicIcon, (BooleanSupplier) AppPrefs::isMusicEnabled, R.drawable.music_icon_active_ripple, R.drawable.music_icon_ripple},
            {R.id.notificationsIcon, (BooleanSupplier) AppPrefs::isNotificationsEnabled, R.drawable.settings_notification_icon_active_ripple, R.drawable.settings_notification_icon_ripple},
            {R.id.vibrationIcon, (BooleanSupplier) AppPrefs::isVibrationSettings, R.drawable.vibration_on_ripple, R.drawable.vibration_off_ripple},
            {R.id.shoutsIcon, (BooleanSupplier) AppPrefs::isShoutsSettings, R.drawable.words_bt_ripple, R.drawable.words_bt_off_ripple},
            {R.id.removeFinishedColorsIcon, (BooleanSupplier) AppPrefs::isRemoveFinishedColors, R.drawable.colors_icon_active_ripple, R.drawable.colors_icon_ripple},
            {R.id.removeFinishedImagesIcon, (BooleanSupplier) AppPrefs::isRemoveFinishedImages, R.drawable.select_icon_active_ripple, R.drawable.select_icon_ripple},
    };

    @Test
    public void eachToggleIsStoredAndShownOnReturn() throws Exception {
        MainActivity main = settings();
        // Each setting is recorded before its tap, so the test holds whatever the stored defaults
        // are.
        boolean[] before = new boolean[TOGGLES.length];
        for (int i = 0; i < TOGGLES.length; i++) {
            before[i] = ((BooleanSupplier) TOGGLES[i][1]).getAsBoolean();
            tap(main.findViewById((int) TOGGLES[i][0]));
        }
        // Leaving for another tab and coming back checks that the stored values are shown on
        // return, not only changed on the tapped views.
        tap(main.findViewById(R.id.tab2));
        tap(main.findViewById(R.id.tab5));
        for (int i = 0; i < TOGGLES.length; i++) {
            boolean on = ((BooleanSupplier) TOGGLES[i][1]).getAsBoolean();
            // Each setting must have flipped: false before means true now, and then the on icon in
            // column 2 is expected; true before means the off icon in column 3.
            assertEquals("toggle " + i, !before[i], on);
            assertEquals("icon " + i, (int) TOGGLES[i][on ? 2 : 3], icon(main, (int) TOGGLES[i][0]));
        }
    }

    /** Sound off takes the painting taps' sound along; those taps on bring sound back. */
    @Test
    public void soundAndTapSoundsGoTogether() throws Exception {
        MainActivity main = settings();
        // Sound is on in a fresh launch, which the rest of this test relies on.
        assertTrue(AppPrefs.isSoundEnabled());
        tap(main.findViewById(R.id.soundsIcon));
        // Switching sound off also switches off the tap-sound setting and changes its icon.
        assertFalse(AppPrefs.isSoundEnabled());
        assertFalse(AppPrefs.isSelectSettings());
        assertEquals(R.drawable.select_bt_off_ripple, icon(main, R.id.selectIcon));

        // Switching tap sounds back on also turns sound on again and restores the sound icon.
        tap(main.findViewById(R.id.selectIcon));
        assertTrue(AppPrefs.isSelectSettings());
        assertTrue(AppPrefs.isSoundEnabled());
        assertEquals(R.drawable.sounds_icon_active_ripple, icon(main, R.id.soundsIcon));
    }

    @Test
    public void removeFinishedImagesTakesFinishedPicturesOutOfTheGallery() throws Exception {
        // Saved progress is what makes nature/sun a finished picture in this test; it is saved
        // before launch so the gallery already knows it.
        ProgressRepository.getInstance().saveLevelProgress("nature/sun");
        MainActivity main = settings();
        tap(main.findViewById(R.id.removeFinishedImagesIcon));
        tap(main.findViewById(R.id.tab1));
        // Index 1 is the popular page, the second of the gallery's three pages.
        View popular = all(shown(main).getView(), ViewPagerItemGalleryV2.class).get(1);
        assertFalse(cards(popular).contains("nature/sun"));
        // The unfinished fish stays, so only finished pictures are removed, not the whole page.
        assertTrue(cards(popular).contains("animals/fish"));
    }

    @Test
    public void highlightPatternDialogStoresTheChoice() throws Exception {
        MainActivity main = settings();
        tap(main.findViewById(R.id.highlightAreasLayout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogSelectHighlightPattern && dialog.isShowing());
        // The third pattern of the game's list, read first so its id and icon can be compared with
        // what the dialog stores.
        HighlightPattern dots = GameView.getHighlightAreaPatterns().get(2);
        // Tapping the third row assumes the dialog lists patterns in the same order as
        // getHighlightAreaPatterns.
        tap(((RecyclerView) dialog.findViewById(R.id.patternsRecyclerView)).getChildAt(2));
        tap(dialog.findViewById(R.id.closeBtn));
        // After close, the stored id and the settings row's icon both come from the chosen
        // pattern.
        assertEquals(dots.getId(), AppPrefs.getHighlightPatternId());
        assertEquals(dots.getIconRes(), icon(main, R.id.highlightAreasPatternIcon));
    }

    @Test
    public void clearCacheDeletesDownloadedLevels() throws Exception {
        // Starts on the gallery, not settings, because a level has to be downloaded by opening it
        // first.
        MainActivity main = Launch.main(null);
        // File the fish picture is expected to be downloaded to, under the levels folder.
        File fish = new File(LevelFileStore.getLevelsFolder(), "animals/fish.png");
        tap(card(shown(main).getView(), "animals/fish").findViewById(R.id.clickArea));
        GameActivity game = Launch.next(main, GameActivity.class);
        // await returns whether the condition came true, so the assertion fails if the download
        // never lands.
        assertTrue(await(fish::exists));
        // Finishing the game puts the main screen back in front for the settings taps.
        game.finish();

        tap(main.findViewById(R.id.tab5));
        tap(main.findViewById(R.id.clearCache));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogClearCache && dialog.isShowing());
        tap(dialog.findViewById(R.id.clearBtn));
        // Confirming replaces the confirmation dialog with a loading dialog; it closing marks the
        // end of the deletion.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog);
        assertTrue(await(() -> !loading.isShowing()));
        assertFalse(fish.exists());
    }

    @Test
    public void logoutAsksThenForgetsTheAccount() throws Exception {
        // A saved social login makes settings show the logged-in container and the logout text.
        AppPrefs.saveFacebookLogin("token", "ann@example.org", "Ann", true);
        MainActivity main = settings();
        assertEquals(View.VISIBLE, main.findViewById(R.id.social_buttons_logged_in_container).getVisibility());
        tap(main.findViewById(R.id.text_logout));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LogoutDialog && dialog.isShowing());
        tap(dialog.findViewById(R.id.yesButton));
        // The account id is cleared asynchronously after yes, so the test waits for null.
        assertTrue(await(() -> AppPrefs.getLoggedInFacebookId() == null));
    }

    @Test
    public void mailsAndLinksLeaveAsIntents() throws Exception {
        MainActivity main = settings();
        tap(main.findViewById(R.id.emailText));
        // The email tap starts a chooser; the real SENDTO intent rides in its EXTRA_INTENT extra.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("support@studio.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Coloring, version - 1.0.8", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // The delete-data tap sends the same kind of mail with its own subject.
        tap(main.findViewById(R.id.deleteUserDataText));
        mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Delete data Coloring Swipe", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        tap(main.findViewById(R.id.instagramText));
        // The link tap starts ACTION_VIEW directly, without a chooser.
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.instagram.com/example_account", link.getDataString());
    }

    /**
     * Resource id the ImageView's current drawable was created from, read through Robolectric's
     * shadow, so it can be compared with R.drawable ids.
     */
    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
