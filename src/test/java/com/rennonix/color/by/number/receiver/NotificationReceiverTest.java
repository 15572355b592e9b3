/*
 * Checks the reminder flow from an alarm to a notification to the loading screen. fireReminder()
 * sends the PendingIntent of the nearest alarm the app scheduled at start, idles the main looper
 * so the broadcast reaches the receiver, and returns the notification posted with id 16, or null
 * when none was posted. Shown reminders raise AppPrefs' notification count: it reads 2 after a
 * shown reminder and stays 1 when notifications are turned off.
 */
package com.rennonix.color.by.number.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.rennonix.color.by.number.ui.activity.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.media.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Fires the alarm the app set at start; the nearest alarm's broadcast reaches the receiver. */
    private Notification fireReminder() throws Exception {
        // The nearest scheduled alarm is taken to be the reminder; send() fires its PendingIntent.
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        // The broadcast runs only when the main looper is idled; before that no notification
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's notification manager returns null for an id that was never posted, which
        // the second test relies on.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(16);
    }

    @Test
    public void reminderAlarmShowsNotificationThatOpensLoading() throws Exception {
        Notification notification = fireReminder();

        // Tapping the notification sends its content intent, which starts an activity that
        // shadowOf(app) records.
        notification.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("from_reminder", false));
        // Only the prefix of the analytics name is fixed.
        assertTrue(opened.getStringExtra("notification_analytics_name_key").startsWith("RemindNotificationV"));
        assertEquals(2, AppPrefs.getNotificationCount());
    }

    @Test
    public void reminderIsNotShownWhenNotificationsAreOff() throws Exception {
        AppPrefs.setNotificationsEnabled(false);

        assertNull(fireReminder());
        // No notification shown and the counter left unchanged.
        assertEquals(1, AppPrefs.getNotificationCount());
    }
}
