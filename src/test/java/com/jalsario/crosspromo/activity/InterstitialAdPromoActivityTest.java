/*
 * Robolectric test that the cross-promo interstitial ignores closing during its countdown and,
 * once closed, hands RESULT_OK back to the launching MainActivity. The ad's listener fires only
 * when that result is received. The test launches the game as a user does, rebuilds the promo from
 * the intent MainActivity started, and waits on the real clock. It then forwards the promo's
 * result to MainActivity by hand.
 */
package com.jalsario.crosspromo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalsario.crosspromo.R;
import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.ui.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ads.CrossPromoInterstitial;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdPromoActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the whole class, before the first launch.
        Launch.server();
    }

    /** The promo can't be closed for 6 s; the close after that returns RESULT_OK, which reaches the ad's listener. */
    @Test
    public void closesOnlyAfterItsCountdownAndReportsTheClose() throws Exception {
        MainActivity main = Launch.main(null);
        CrossPromoInterstitial ad = new CrossPromoInterstitial();
        assertTrue(ad.isLoaded());
        boolean[] closed = {false};
        ad.setListener(() -> closed[0] = true);
        ad.show(main);
        // Robolectric does not start the promo itself, so the intent recorded by show is built
        // into an activity here.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        InterstitialAdPromoActivity promo = Robolectric.buildActivity(InterstitialAdPromoActivity.class, intent).setup().get();

        // the countdown runs on the wall clock
        long shown = System.currentTimeMillis();
        while (System.currentTimeMillis() < shown + 5500) Launch.idle(100);
        // At about 5.5 s, both back and the close area must still be ignored.
        promo.onBackPressed();
        promo.findViewById(R.id.closeClickArea).performClick();
        assertFalse(promo.isFinishing());
        while (System.currentTimeMillis() < shown + 6500) Launch.idle(100);
        promo.findViewById(R.id.closeClickArea).performClick();
        assertTrue(promo.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(promo).getResultCode());

        // The listener stays silent while the promo finishes and fires only once the result
        // reaches MainActivity.
        assertFalse(closed[0]);
        shadowOf(main).receiveResult(intent, shadowOf(promo).getResultCode(), shadowOf(promo).getResultIntent());
        assertTrue(closed[0]);
    }
}
