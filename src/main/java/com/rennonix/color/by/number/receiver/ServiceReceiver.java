/*
 * Shows a notification announcing rewards that arrived in the background. The broadcast carries
 * gem and event-key amounts as int extras; the code picks a message string by which amounts are
 * positive and posts it on the given channel under a fixed id.
 */
package com.rennonix.color.by.number.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;

public class ServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int addedGems = intent.getIntExtra("gems_extra", 0);
        int addedEventKeys = intent.getIntExtra("event_keys_extra", 0);
        // Missing extras read as 0, so a broadcast with neither amount above zero posts nothing.
        if (addedGems <= 0 && addedEventKeys <= 0) {
            return;
        }

        int msgResId;
        // Example: gems 5 and keys 0 selects the gems-only message. The amounts only drive this
        // choice and do not appear in the text.
        if (addedGems > 0 && addedEventKeys > 0) {
            msgResId = R.string.service_gems_and_keys_message;
        } else {
            msgResId = addedGems > 0 ? R.string.service_gems_message : R.string.service_keys_message;
        }

        String msg = App.getInstance().getString(msgResId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "Coloring Swipes")
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.notification_icon))
                .setContentTitle(App.getInstance().getString(com.jalsario.crosspromo.R.string.app_name))
                .setContentText(msg)
                .setAutoCancel(true);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Because the id never changes, a newer reward notification replaces an older one
            // instead of stacking.
            manager.notify(842, builder.build());
        }
    }
}
