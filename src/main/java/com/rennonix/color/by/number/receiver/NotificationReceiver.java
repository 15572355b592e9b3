/*
 * Posts a reminder notification when the broadcast arrives and AppPrefs reports notifications
 * enabled, then asks ReminderNotifications to schedule the next reminder, so each delivery re-arms
 * the chain.
 */
package com.rennonix.color.by.number.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.media.AppPrefs;
import app.media.ReminderNotifications;

public class NotificationReceiver extends BroadcastReceiver {

    public static String notificationIdExtra = "notification_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!AppPrefs.isNotificationsEnabled()) {
            return;
        }

        // A missing extra yields id 0, and posting again with the same id replaces the earlier
        // notification.
        int notificationId = intent.getIntExtra(notificationIdExtra, 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = ReminderNotifications.createReminderNotification();

        if (manager != null) {
            manager.notify(notificationId, notification);
        }
        // The early return skips this call when notifications are disabled, so no further reminder
        // is scheduled from here.
        ReminderNotifications.scheduleReminder();
    }
}
