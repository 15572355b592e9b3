/* Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging, not
 * served). A plain Service: each start intent goes to handleIntent, which turns a
 * "com.google.android.c2dm.intent.RECEIVE" intent into onMessageReceived and a
 * "com.google.firebase.messaging.NEW_TOKEN" intent (extra "token") into onNewToken. No push
 * server: intents come only from whoever starts the service (a test, adb). */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            handleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void handleIntent(Intent intent) {
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            onMessageReceived(new RemoteMessage());
        } else if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            onNewToken(intent.getStringExtra("token"));
        }
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
