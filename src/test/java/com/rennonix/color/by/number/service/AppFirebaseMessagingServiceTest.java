/*
 * Checks how AppFirebaseMessagingService handles two intents: a data message carrying "addGems",
 * and a new push token. push() builds the service with the intent, runs create and one
 * startCommand, then idles 500 ms so any follow-up work posted to the main looper finishes before
 * the assertions.
 */
package com.rennonix.color.by.number.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;

import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.Launch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.media.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppFirebaseMessagingServiceTest {

    @BeforeClass
    public static void server() throws Exception {
        Launch.server();
    }

    private static void push(Intent intent) throws InterruptedException {
        // startCommand(0, 1): no flags, start id 1.
        Robolectric.buildService(AppFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        Launch.idle(500);
    }

    /** With the game open, "addGems" adds to the hints and shows the reward notification. */
    @Test
    public void addGemsPushAddsHintsAndNotifies() throws Exception {
        // Opens the main screen first, which the reward path needs: "With the game open".
        Launch.main(null);
        AppPrefs.setHints(7);

        // The amount arrives as a string extra; 7 + 4 gives the 11 checked below.
        push(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("addGems", "4"));

        assertEquals(11, AppPrefs.getHints());
        // The reward notification uses id 842.
        assertNotNull(shadowOf(App.getInstance().getSystemService(NotificationManager.class)).getNotification(842));
    }

    @Test
    public void newTokenIsSaved() throws Exception {
        push(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-1"));

        assertEquals("t-1", AppPrefs.getPushToken());
    }
}
