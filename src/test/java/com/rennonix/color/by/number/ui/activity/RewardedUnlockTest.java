/*
 * Follows the reward path for the video-locked level. The test finds its preview card and clicks
 * it twice. Each click must count the cost down in both ProgressRepository and the card's label,
 * and the second click must unlock the level and show LevelUnlockedDialog. Its OK button must then
 * start GameActivity.
 */
package com.rennonix.color.by.number.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.ui.dialog.LevelUnlockedDialog;
import com.rennonix.color.by.number.ui.view.PreviewView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import data.ProgressRepository;

@RunWith(RobolectricTestRunner.class)
public class RewardedUnlockTest {
    /** The catalogue's video-locked level, 2 videos. */
    private static final String LEVEL = "animals/bird";

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    /**
     * Searches depth first from the given view and returns the first PreviewView whose level file
     * name matches LEVEL, or null if none does; previews with no level are passed over rather than
     * dereferenced.
     */
    private static PreviewView card(View view) {
        if (view instanceof PreviewView && ((PreviewView) view).getLevel() != null
                && LEVEL.equals(((PreviewView) view).getLevel().getFileName())) {
            return (PreviewView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PreviewView card = card(((ViewGroup) view).getChildAt(i));
                if (card != null) return card;
            }
        }
        return null;
    }

    @Test
    public void eachRewardCountsTheCostDownAndTheLastOpensTheLevel() throws Exception {
        MainActivity main = Launch.main(null);
        // The search starts at the decor view, so the card is found wherever the catalogue places
        // it on screen.
        PreviewView card = card(main.getWindow().getDecorView());
        assertNotNull(card);
        TextView cost = card.findViewById(R.id.unlockAdsCount);
        assertEquals("2", cost.getText().toString());

        card.findViewById(R.id.clickArea).performClick();
        // Launch.idle(3000) gives the reward flow time to run to its end before the cost is read
        // back.
        Launch.idle(3000);
        assertEquals(1, ProgressRepository.getInstance().getLevelCost(card.getLevel()));
        assertEquals("1", cost.getText().toString());

        card.findViewById(R.id.clickArea).performClick();
        Launch.idle(3000);
        assertTrue(ProgressRepository.getInstance().isUnlocked(LEVEL));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LevelUnlockedDialog && dialog.isShowing());
        dialog.findViewById(R.id.ok).performClick();
        // Robolectric records the intent that was started, so its component names the activity the
        // OK button opened.
        assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
