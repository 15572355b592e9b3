/*
 * Checks the rule that puts an interstitial ad before some level starts. Posting OpenLevelEvent
 * asks MainActivity to start GameActivity; gameStarted() takes the next started activity from the
 * shadow, which consumes it, so each call sees only activities started since the last call. With
 * the remote defaults, starts 0 and 3 wait for the ad to close and starts 1 and 2 go straight in;
 * every start raises the free-ads level counter.
 */
package com.rennonix.color.by.number.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.rennonix.color.by.number.Launch;
import com.rennonix.color.by.number.api.AmazonApi;
import com.rennonix.color.by.number.model.Level;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.media.AppPrefs;
import events.OpenLevelEvent;

@RunWith(RobolectricTestRunner.class)
public class BeforeLevelInterstitialTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    /** Remote defaults: interval 3 from day 1. Starts 0 and 3 wait for the interstitial to close, 1 and 2 go at once. */
    @Test
    public void everyThirdLevelStartsBehindAnInterstitial() throws Exception {
        // The loop that follows drains activities already started while the main screen opened, so
        // gameStarted() sees only those the tests trigger.
        MainActivity main = Launch.main(null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        Level level = AmazonApi.getInstance().getNewLevels().get(0);

        for (int start = 0; start < 4; start++) {
            EventBus.getDefault().post(new OpenLevelEvent(level));
            // start % 3 == 0 holds for starts 0 and 3, which gives the 2 impressions checked at
            // the end.
            boolean behindAd = start % 3 == 0;
            // A start behind the ad must not open the game yet; the others must open it at once.
            assertEquals("start " + start, !behindAd, gameStarted(main));
            Launch.idle(500);
            // After the ad closes, the game opens for the held start.
            if (behindAd) assertEquals("start " + start, true, gameStarted(main));
            // The counter rises by one on every start, ad or not.
            assertEquals(start + 1, AppPrefs.getFreeAdsLevelCounter());
        }
        // Two ads shown over four starts.
        assertEquals(2, AppPrefs.getPrefs().getInt("ads_impressions_interstitial", 0));
    }

    /** An interstitial that fails to show still starts the level, and the start is counted. */
    @Test
    public void levelStartsWhenTheInterstitialFailsToShow() throws Exception {
        MainActivity main = Launch.main(null);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // A process-wide switch on the ads class; the finally block turns it off so later tests
        // see ads showing normally.
        com.google.android.gms.ads.interstitial.InterstitialAd.setShowFailsForTest(true);
        try {
            EventBus.getDefault().post(new OpenLevelEvent(AmazonApi.getInstance().getNewLevels().get(0)));
            Launch.idle(500);
            // The failed ad still lets the game start within the idle time.
            assertEquals(true, gameStarted(main));
            assertEquals(1, AppPrefs.getFreeAdsLevelCounter());
        } finally {
            com.google.android.gms.ads.interstitial.InterstitialAd.setShowFailsForTest(false);
        }
    }

    private static boolean gameStarted(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Only a started GameActivity counts; any other activity, or none, gives false.
        return intent != null && GameActivity.class.getName().equals(intent.getComponent().getClassName());
    }
}
