/*
 * Robolectric test of the cross-promo rewarded ad. The show helper loads and shows an ad through
 * CrossPromoManager, appends each callback's name to a string, and builds the promo activity from
 * the intent MainActivity started. There are two rounds. In the first, an early close confirmed
 * with the negative button ends without a reward. In the second, a back press answered with the
 * positive button keeps the ad playing, and the later close returns RESULT_OK and pays. The
 * deliver helper forwards the promo's result to MainActivity, and only then does the closed
 * callback appear.
 */
package com.jalsario.crosspromo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.jalsario.crosspromo.CrossPromoManager;
import com.jalsario.crosspromo.R;
import com.jalsario.crosspromo.RewardedAdLoadCallback;
import com.jalsario.crosspromo.RewardedAdShowCallback;
import com.jalsario.crosspromo.dialog.DialogCancelRewardedAd;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdPromoActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    /** A close before the end asks first and pays nothing; watched to the end, the close pays the reward. */
    @Test
    public void paysOnlyAtTheEndAndAsksBeforeAnEarlyClose() throws Exception {
        MainActivity main = Launch.main(null);
        StringBuilder calls = new StringBuilder();

        RewardedAdPromoActivity promo = show(main, calls);
        // Closing at once opens the confirmation dialog instead of finishing.
        promo.findViewById(R.id.closeBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DialogCancelRewardedAd && dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Launch.idle(100);
        assertTrue(promo.isFinishing());
        deliver(main, promo);
        // "opened" comes from showing, "canceled" from the dialog, and "closed" only after deliver
        // hands the result to MainActivity.
        assertEquals("opened canceled closed ", calls.toString());

        // Clearing the record lets the second round be checked on its own.
        calls.setLength(0);
        promo = show(main, calls);
        Launch.idle(2000);
        promo.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Launch.idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(promo.isFinishing());
        // After 8 s in all, the close no longer asks and returns RESULT_OK, as the assertions
        // below require.
        Launch.idle(6000);
        promo.findViewById(R.id.closeBtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(promo).getResultCode());
        deliver(main, promo);
        assertEquals("opened reward closed ", calls.toString());
    }

    /**
     * The intent of the latest promo start, kept so deliver answers that same request.
     */
    private static Intent started;

    private static RewardedAdPromoActivity show(MainActivity main, StringBuilder calls) {
        // A load precedes each show. A failed load would add "unloaded", which the expected
        // strings rule out.
        CrossPromoManager.get().loadRewardedAd(new RewardedAdLoadCallback() {
            @Override public void onLoaded() { }
            @Override public void onFailedToLoad() { calls.append("unloaded "); }
        });
        CrossPromoManager.get().showRewardedAd(main, new RewardedAdShowCallback() {
            @Override public void onAdOpened() { calls.append("opened "); }
            @Override public void onAdFailedToShow() { calls.append("failed "); }
            @Override public void onAdClosed() { calls.append("closed "); }
            @Override public void onUserCanceled() { calls.append("canceled "); }
            @Override public void onReward() { calls.append("reward "); }
        });
        // Taking the next started intent removes it from MainActivity's queue, so each round sees
        // its own start.
        started = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(RewardedAdPromoActivity.class, started).setup().get();
    }

    private static void deliver(MainActivity main, Activity promo) {
        shadowOf(main).receiveResult(started, shadowOf(promo).getResultCode(), shadowOf(promo).getResultIntent());
    }
}
