/*
 * Handles push messages and token updates. handleIntent reads an "addGems" string from the raw
 * message extras, parses it and posts the amount to the main thread. There grantGems adds it
 * through AppPrefs.addHints, broadcasts to ServiceReceiver when GameSession reports a count above
 * zero, and logs an analytics event. New tokens are likewise stored in AppPrefs on the main
 * thread.
 */
package com.rennonix.color.by.number.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.rennonix.color.by.number.receiver.ServiceReceiver;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.media.Analytics;
import app.media.GameSession;
import app.media.AppPrefs;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    private void postGemsReward(final int addedGems) {
        Handler handler = new Handler(getMainLooper());
        handler.post(() -> grantGems(addedGems));
    }

    private void grantGems(int addedGems) {
        boolean rewarded = false;
        // Zero means there is nothing to grant, which covers absent or unparsable values. A
        // negative amount is still added, but ServiceReceiver ignores it and shows nothing.
        if (addedGems != 0) {
            AppPrefs.addHints(addedGems);
            rewarded = true;
        }

        if (rewarded) {
            if (GameSession.getInstance().getCount() > 0) {
                Intent intent = new Intent(getApplicationContext(), ServiceReceiver.class);
                // Only the gems extra is set, so ServiceReceiver reads event keys as 0 and picks
                // the gems-only message.
                intent.putExtra("gems_extra", addedGems);
                sendBroadcast(intent);
            }

            Analytics.logEvent(Analytics.Event.PushRewardAdded);
        }
    }

    private static void saveToken(String token) {
        AppPrefs.setPushToken(token);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            Bundle b = intent.getExtras();
            if (b != null) {
                Object addedGems = b.get("addGems");

                // A missing key, a non-string value or malformed text such as "abc" leaves count
                // at 0.
                int count = 0;
                if (addedGems instanceof String) {
                    try {
                        count = Integer.parseInt(String.valueOf(addedGems));
                    }
                    catch (NumberFormatException ignored) {}
                }
                postGemsReward(count);
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Handler handler = new Handler(getMainLooper());
        handler.post(() -> saveToken(s));
    }
}
