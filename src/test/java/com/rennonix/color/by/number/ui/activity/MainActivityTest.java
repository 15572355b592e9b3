/*
 * Launches the main screen and checks which fragment each tab brings up and which side a tab
 * switch slides in from. It also checks that back first leaves a category and then raises the exit
 * dialog. startX turns a view's slide-in animation into its horizontal offset at the first frame,
 * and the slide test compares that offset with zero.
 */
package com.rennonix.color.by.number.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.recyclerview.widget.RecyclerView;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.ui.dialog.ExitDialog;
import com.rennonix.color.by.number.ui.fragment.CategoryFragmentV2;
import com.rennonix.color.by.number.ui.fragment.DailyFragment;
import com.rennonix.color.by.number.ui.fragment.GalleryFragmentV2;
import com.rennonix.color.by.number.ui.fragment.MyColoringFragment;
import com.rennonix.color.by.number.ui.fragment.SettingsFragment;
import com.rennonix.color.by.number.ui.fragment.ShopFragmentV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.rennonix.color.by.number.ui.Screens.shown;
import static com.rennonix.color.by.number.ui.Screens.tap;

/** The main screen: its five tabs, their slides, and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    @Test
    public void tabsShowTheirScreens() throws Exception {
        MainActivity main = Launch.main(null);
        assertTrue(shown(main) instanceof GalleryFragmentV2);

        // The order starts from the gallery shown at launch and ends on tab1, so the last step
        // checks that returning to the first tab brings the gallery back.
        int[] tabs = {R.id.tab2, R.id.tab3, R.id.tab4, R.id.tab5, R.id.tab1};
        Class<?>[] screens = {MyColoringFragment.class, DailyFragment.class, ShopFragmentV2.class,
                SettingsFragment.class, GalleryFragmentV2.class};
        for (int i = 0; i < tabs.length; i++) {
            tap(main.findViewById(tabs[i]));
            assertEquals(screens[i], shown(main).getClass());
        }
    }

    /** As switchFragment's rule says: up the tab row slides in from the left, down from the right. */
    @Test
    public void tabSwitchSlidesByDirection() throws Exception {
        MainActivity main = Launch.main(null);

        main.findViewById(R.id.tab5).performClick();
        assertTrue(startX(shown(main).getView()) < 0);
        // Lets the first slide settle before the second click, so the next check reads the new
        // animation and not the old one.
        Launch.idle(500);

        // Going from tab5 back to tab2 moves down the row, so the new screen must start to the
        // right, at a positive offset.
        main.findViewById(R.id.tab2).performClick();
        assertTrue(startX(shown(main).getView()) > 0);
    }

    @Test
    public void backLeavesCategoryThenAsksToExit() throws Exception {
        MainActivity main = Launch.main(null);
        RecyclerView strip = main.findViewById(R.id.categoriesRecyclerView);
        tap(strip.getChildAt(0));
        assertTrue(shown(main) instanceof CategoryFragmentV2);

        main.onBackPressed();
        Launch.idle(300);
        assertTrue(shown(main) instanceof GalleryFragmentV2);

        main.onBackPressed();
        Launch.idle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitDialog && dialog.isShowing());
        tap(dialog.findViewById(R.id.exit));
        assertTrue(main.isFinishing());
    }

    /** Where the view's slide-in animation starts, relative to its place. */
    private static float startX(View view) {
        Animation animation = view.getAnimation();
        // Sizes of 100 for both the view and its parent give relative translations a pixel value;
        // for example, a start one full width to the left would read -100.
        animation.initialize(100, 100, 100, 100);
        Transformation t = new Transformation();
        // The transformation at the start time is the animation's first frame, so its matrix holds
        // where the view begins.
        animation.getTransformation(animation.getStartTime(), t);
        float[] values = new float[9];
        t.getMatrix().getValues(values);
        return values[Matrix.MTRANS_X];
    }
}
