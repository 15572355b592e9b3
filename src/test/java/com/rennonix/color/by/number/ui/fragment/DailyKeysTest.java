/*
 * Robolectric tests of how keys are earned and spent on the daily tab. Once per class, server()
 * writes a copy of the bundled catalogue whose "daily" map gains an entry for today pointing at
 * TODAY, and hands it to GameServer; catalog() restores the bundled file afterwards. Each test
 * gets a new event bus, then either opens the daily tab through daily() and presses unlock, or
 * calls the award-key and level-won paths directly. Each test then checks which dialog
 * ShadowDialog reports last, the stored key count in AppPrefs and whether ProgressRepository has
 * unlocked TODAY.
 */
package com.rennonix.color.by.number.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.color.swipe.jalsario.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.ui.activity.MainActivity;
import com.rennonix.color.by.number.ui.dialog.DialogKeysInfo;
import com.rennonix.color.by.number.ui.dialog.KeysDialog;
import com.rennonix.color.by.number.ui.dialog.NewKeyDialog;
import com.rennonix.color.by.number.ui.dialog.NoKeysDialog;
import com.rennonix.color.by.number.ui.dialog.UnlockDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.media.AppPrefs;
import data.ProgressRepository;
import events.LevelWonEvent;
import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class DailyKeysTest {
    /**
     * Level name filed under today's date in the catalogue copy; every unlock assertion checks
     * this name.
     */
    private static final String TODAY = "daily/star";

    /** The catalogue with today's daily picture. */
    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
        File original = new File("src/main/assets/files.json");
        // Reads the bundled catalogue as UTF-8 JSON; its "daily" object maps date keys to level
        // names.
        JsonObject catalog = JsonParser.parseString(new String(Files.readAllBytes(original.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        // The key is formatted with Locale.US, so it always uses ASCII digits; under the Persian
        // qualifier the app has to arrive at this same key to find the picture.
        catalog.getAsJsonObject("daily").addProperty(new SimpleDateFormat("yyyy.MM.dd", Locale.US).format(new Date()), TODAY);
        // The copy is deleted when the JVM exits, so repeated runs leave no temp files behind.
        File today = File.createTempFile("files", ".json");
        today.deleteOnExit();
        Files.write(today.toPath(), catalog.toString().getBytes(StandardCharsets.UTF_8));
        // Every MainActivity launched in this class reads this catalogue until catalog() puts the
        // bundled file back.
        GameServer.setCatalog(today);
    }

    @Before
    public void bus() throws Exception {
        // Runs before each test; the last test posts sticky LevelWonEvents on the default bus.
        Launch.freshBus();
    }

    @AfterClass
    public static void catalog() {
        // Restores the bundled catalogue so classes run later in the same JVM see the unmodified
        // daily list.
        GameServer.setCatalog(new File("src/main/assets/files.json"));
    }

    /**
     * Launches the main screen, sets the key count, opens the daily tab, waits 1000 ms for it to
     * load, presses unlock and waits 200 ms for the resulting dialog. The key count is set after
     * the launch and before the tap, so the unlock check sees it.
     */
    private static MainActivity daily(int keys) throws Exception {
        MainActivity main = Launch.main(null);
        AppPrefs.setKeys(keys);
        main.findViewById(R.id.tab3).performClick();
        Launch.idle(1000);
        main.findViewById(R.id.unlockButton).performClick();
        Launch.idle(200);
        return main;
    }

    @Test
    public void threeKeysUnlockTodaysPicture() throws Exception {
        MainActivity main = daily(3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With three keys, unlock leads to the confirmation dialog rather than the no-keys dialog.
        assertTrue(dialog instanceof UnlockDialog && dialog.isShowing());
        dialog.findViewById(R.id.yesButton).performClick();
        Launch.idle(500);

        // Confirming spends all three keys (3 → 0), records TODAY as unlocked and hides the unlock
        // button.
        assertEquals(0, AppPrefs.getKeys());
        assertTrue(ProgressRepository.getInstance().isUnlocked(TODAY));
        assertEquals(View.GONE, main.findViewById(R.id.unlockButton).getVisibility());
    }

    /** Under a locale that writes other digits (Persian), today's picture is still found and unlocked. */
    @Test
    @Config(qualifiers = "fa")
    public void todaysPictureIsFoundUnderALocaleWithOtherDigits() throws Exception {
        // Guards that the qualifier really changed the default locale; otherwise the test would
        // only repeat the plain case.
        assertEquals("fa", Locale.getDefault().getLanguage());
        // Reuses the whole flow, so launching, looking up today's date and unlocking all happen
        // under the Persian locale.
        threeKeysUnlockTodaysPicture();
    }

    @Test
    public void fewerKeysShowTheNoKeysDialogAndTheKeyIconExplainsKeys() throws Exception {
        // Two keys is one short of the three an unlock needs.
        MainActivity main = daily(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoKeysDialog && dialog.isShowing());
        // Nothing is spent and nothing is unlocked when the no-keys dialog appears.
        assertEquals(2, AppPrefs.getKeys());
        assertFalse(ProgressRepository.getInstance().isUnlocked(TODAY));

        // The header counter shows the same two keys, and tapping its icon opens the dialog that
        // explains keys.
        assertEquals("2", ((TextView) main.findViewById(R.id.keysCount)).getText().toString());
        main.findViewById(R.id.keysCountIcon).performClick();
        Launch.idle(200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof DialogKeysInfo);
    }

    @Test
    public void everyThirdPictureEarnsAKeyAndTheThirdKeyOffersTodaysPicture() throws Exception {
        // The activity is launched only to set up the app; the awards below are called directly.
        Launch.main(null);
        AppPrefs.setKeys(2);
        // Starting from two keys, the first two pictures earn nothing and the third returns true
        // and raises the count to 3.
        assertFalse(AppPrefs.awardKeyForPicture());
        assertFalse(AppPrefs.awardKeyForPicture());
        assertTrue(AppPrefs.awardKeyForPicture());
        assertEquals(3, AppPrefs.getKeys());
        // No more keys once three are held.
        for (int i = 0; i < 3; i++) assertFalse(AppPrefs.awardKeyForPicture());

        // Back from a won game with a key short of three: only the new-key dialog.
        AppPrefs.setKeys(2);
        // A sticky won event, as if returning from a finished game; with two keys only the new-key
        // dialog appears.
        EventBus.getDefault().postSticky(new LevelWonEvent(null, true));
        Launch.idle(200);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NewKeyDialog);
        // Full set, so the next won event takes the offer path.
        AppPrefs.setKeys(3);

        // Back from a won game with the key: the keys dialog, then the unlock dialog, spend them.
        EventBus.getDefault().postSticky(new LevelWonEvent(null, true));
        Launch.idle(200);
        Dialog keys = ShadowDialog.getLatestDialog();
        // Yes on the keys dialog opens the unlock dialog, whose yes spends 3 → 0 keys and unlocks
        // TODAY.
        assertTrue(keys instanceof KeysDialog && keys.isShowing());
        keys.findViewById(R.id.yesButton).performClick();
        Launch.idle(200);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue(unlock instanceof UnlockDialog && unlock.isShowing());
        unlock.findViewById(R.id.yesButton).performClick();
        Launch.idle(200);
        assertEquals(0, AppPrefs.getKeys());
        assertTrue(ProgressRepository.getInstance().isUnlocked(TODAY));
    }
}
