/*
 * Drives the real main screen under Robolectric to check level cards. A free card gets a
 * foreground drawable, keeps its unlock container GONE and starts GameActivity when tapped. A card
 * bound to a finished level and then to another level ends with an empty result bitmap. A daily
 * card found after tapping tab3 shows unlockPremium and opens a PremiumDialog. Each test starts
 * MainActivity through Launch.main(null) and looks cards up by level name under
 * shown(main).getView().
 */
package com.rennonix.color.by.number.ui.view;

import static com.rennonix.color.by.number.ui.Screens.await;
import static com.rennonix.color.by.number.ui.Screens.card;
import static com.rennonix.color.by.number.ui.Screens.shown;
import static com.rennonix.color.by.number.ui.Screens.tap;
import static com.rennonix.color.by.number.ui.Screens.tapCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.model.Level;
import com.rennonix.color.by.number.ui.activity.GameActivity;
import com.rennonix.color.by.number.ui.activity.MainActivity;
import com.rennonix.color.by.number.ui.dialog.PremiumDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import data.ProgressRepository;

/** Level cards on the main screen: preview, badges and where a tap leads. */
@RunWith(RobolectricTestRunner.class)
public class PreviewViewTest {

    /**
     * JUnit runs this once, before any test of the class, so all three tests share whatever
     * Launch.server sets up.
     */
    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @Test
    public void freeCardShowsItsPreviewAndOpensTheGame() throws Exception {
        MainActivity main = Launch.main(null);
        PreviewView fish = card(shown(main).getView(), "animals/fish");
        // await polls the condition, so the drawable only has to appear eventually; it need not be
        // present at the moment the card is found.
        assertTrue(await(() -> ((ImageView) fish.findViewById(R.id.imageViewForeground)).getDrawable() != null));
        // The exact value GONE is compared, so an INVISIBLE unlock container would also fail.
        assertEquals(View.GONE, fish.findViewById(R.id.unlockContainer).getVisibility());

        tapCard(fish);
        // Robolectric records the started intent instead of launching GameActivity, so only the
        // target class name can be checked.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
    }

    /** A card bound to a finished level and at once to another shows none of the first level's images. */
    @Test
    public void cardBoundAgainDropsTheEarlierLevelsImages() throws Exception {
        MainActivity main = Launch.main(null);
        PreviewView card = card(shown(main).getView(), "animals/fish");
        // The fish Level is read from the card before rebinding, so the second showLevel binds
        // that same instance again.
        Level fish = card.getLevel();
        // Without this save the rose level would not count as finished, and the first binding
        // would no longer be of a finished level.
        ProgressRepository.getInstance().saveLevelProgress("flowers/rose");
        card.showLevel(new Level("flowers/rose", ".png"), true);
        // The rebinding happens straight after the first one, with nothing run in between, which
        // is the case under test.
        card.showLevel(fish, false);
        assertTrue(await(() -> ((ImageView) card.findViewById(R.id.imageViewForeground)).getDrawable() != null));
        // The pause of 2000 after the foreground appears gives any late work from the rose binding
        // time to land before the result view is read.
        Launch.idle(2000);
        Drawable result = ((ImageView) card.findViewById(R.id.imageViewResult)).getDrawable();
        // The check passes only for a BitmapDrawable whose bitmap is null; a drawable of another
        // class, or one with a bitmap, fails.
        assertTrue(result instanceof BitmapDrawable && ((BitmapDrawable) result).getBitmap() == null);
    }

    @Test
    public void lockedDailyCardShowsItsBadgeAndOpensThePremiumDialog() throws Exception {
        MainActivity main = Launch.main(null);
        // The daily card is looked for only after tab3 is tapped, in whatever shown(main) returns
        // at that point.
        tap(main.findViewById(R.id.tab3));
        PreviewView moon = card(shown(main).getView(), "daily/moonE");
        // Unlike the free card's check on unlockContainer, this one reads unlockPremium and
        // requires exactly VISIBLE.
        assertEquals(View.VISIBLE, moon.findViewById(R.id.unlockPremium).getVisibility());

        tapCard(moon);
        // getLatestDialog gives the most recent dialog Robolectric saw, so the assertion needs
        // both the PremiumDialog class and that it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PremiumDialog && dialog.isShowing());
    }
}
