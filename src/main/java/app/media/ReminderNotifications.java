/*
 * Builds and schedules a daily reminder notification. scheduleReminder makes sure the notification
 * channel exists, bumps a stored counter, and sets a one-shot alarm that broadcasts to
 * NotificationReceiver the next day at 17:50, until the counter passes 21.
 * createReminderNotification picks one of eight title and subtitle pairs at random and wraps a
 * LoadingActivity launch in a back stack. The fixed id from reminderNotificationId serves both as
 * an intent extra and as the request code of both pending intents.
 */
package app.media;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.color.swipe.jalsario.R;
import com.rennonix.color.by.number.App;
import com.rennonix.color.by.number.receiver.NotificationReceiver;
import com.rennonix.color.by.number.ui.activity.LoadingActivity;

import java.util.Calendar;
import java.util.Random;

public class ReminderNotifications {

    /**
     * Channels exist only from Android O; below that the method does nothing. The channel id must
     * match the one given to NotificationCompat.Builder, and calling this again with the same id
     * does not create a second channel.
     */
    private static void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = App.getInstance().getString(R.string.notification_channel_name);
            String description = App.getInstance().getString(R.string.notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel("Coloring Swipes", name, importance);
            channel.setDescription(description);
            NotificationManager notificationManager = App.getInstance().getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    public static Notification createReminderNotification() {

        Random random = new Random();
        // nextInt(8) returns 0 to 7 with equal chance, and the final else covers 7, so each
        // variant is picked about one time in eight.
        int next = random.nextInt(8);
        int notificationTitleResId;
        int notificationSubtitleResId;
        String notificationAnalyticsName;
        if (next == 0) {
            notificationTitleResId = R.string.notification_title_v2_1;
            notificationSubtitleResId = R.string.notification_subtitle_v2_1;
            notificationAnalyticsName = "RemindNotificationV1";
        } else if (next == 1) {
            notificationTitleResId = R.string.notification_title_v2_2;
            notificationSubtitleResId = R.string.notification_subtitle_v2_2;
            notificationAnalyticsName = "RemindNotificationV2";
        } else if (next == 2) {
            notificationTitleResId = R.string.notification_title_v2_3;
            notificationSubtitleResId = R.string.notification_subtitle_v2_3;
            notificationAnalyticsName = "RemindNotificationV3";
        } else if (next == 3) {
            notificationTitleResId = R.string.notification_title_v2_4;
            notificationSubtitleResId = R.string.notification_subtitle_v2_4;
            notificationAnalyticsName = "RemindNotificationV4";
        } else if (next == 4) {
            notificationTitleResId = R.string.notification_title_v2_5;
            notificationSubtitleResId = R.string.notification_subtitle_v2_5;
            notificationAnalyticsName = "RemindNotificationV5";
        } else if (next == 5) {
            notificationTitleResId = R.string.notification_title_v2_6;
            notificationSubtitleResId = R.string.notification_subtitle_v2_6;
            notificationAnalyticsName = "RemindNotificationV6";
        } else if (next == 6) {
            notificationTitleResId = R.string.notification_title_v2_7;
            notificationSubtitleResId = R.string.notification_subtitle_v2_7;
            notificationAnalyticsName = "RemindNotificationV7";
        } else {
            notificationTitleResId = R.string.notification_title_v2_8;
            notificationSubtitleResId = R.string.notification_subtitle_v2_8;
            notificationAnalyticsName = "RemindNotificationV8";
        }
        // The extras carry the notification id, a reminder marker and the chosen variant's
        // analytics name to the launched activity.
        Intent intent = new Intent(App.getInstance(), LoadingActivity.class);
        intent.putExtra("notification_id_key", reminderNotificationId());
        intent.putExtra("from_reminder", true);
        intent.putExtra("notification_analytics_name_key", notificationAnalyticsName);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getInstance(), "Coloring Swipes")
                .setSmallIcon(R.drawable.icon_push_cb)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(App.getInstance().getResources(), R.drawable.notification_icon))
                .setContentTitle(App.getInstance().getString(notificationTitleResId))
                .setContentText(App.getInstance().getString(notificationSubtitleResId));

        // addParentStack adds the parent activities declared for LoadingActivity, so back
        // navigation from it follows that hierarchy.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(App.getInstance());
        stackBuilder.addParentStack(LoadingActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent;
        // FLAG_IMMUTABLE exists only from API 23. Both use FLAG_UPDATE_CURRENT, so a reused
        // pending intent carries this reminder's extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultPendingIntent = stackBuilder.getPendingIntent(
                    reminderNotificationId(),
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
            );
        } else {
            resultPendingIntent = stackBuilder.getPendingIntent(
                    reminderNotificationId(),
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }
        builder.setContentIntent(resultPendingIntent);
        return builder.build();
    }

    /**
     * Callers and both pending intents rely on this one value, so changing it changes which
     * earlier pending intents and alarms are matched.
     */
    public static int reminderNotificationId() {
        return 16;
    }

    public static void scheduleReminder() {
        createNotificationChannel();
        AlarmManager alarmMgr = (AlarmManager) App.getInstance()
                .getSystemService(App.ALARM_SERVICE);
        if (alarmMgr == null) {
            return;
        }
        // The counter is saved even when scheduleAlarm sets no alarm. Example: a stored 21 becomes
        // 22, no alarm is set, and 22 is stored, so later calls never schedule again.
        int notificationsCount = AppPrefs.getNotificationCount() + 1;
        scheduleAlarm(alarmMgr, notificationsCount);

        AppPrefs.setNotificationCount(notificationsCount);
    }

    private static void scheduleAlarm(AlarmManager alarmMgr, int notificationsCount) {
        Intent intent = new Intent(App.getInstance(), NotificationReceiver.class);
        intent.putExtra(NotificationReceiver.notificationIdExtra, reminderNotificationId());
        PendingIntent alarmIntent;
        // Each call uses the same component and request code, so the system returns the same
        // PendingIntent, and AlarmManager.set replaces any alarm already pending for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmIntent = PendingIntent.getBroadcast(
                    App.getInstance(),
                    reminderNotificationId(),
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
            );
        } else {
            alarmIntent = PendingIntent.getBroadcast(
                    App.getInstance(),
                    reminderNotificationId(),
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );
        }
        // Next day at 17:50
        Calendar calendar = Calendar.getInstance();
        // The day is advanced before the time is set, so even a call at 09:00 targets tomorrow at
        // 17:50, never today.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 50);
        calendar.set(Calendar.SECOND, 0);
        // Alarms stop after 21 reminders. set is inexact on modern Android, so the system may
        // deliver the alarm later than 17:50.
        if (notificationsCount <= 21) {
            alarmMgr.set(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    alarmIntent);
        }

    }


}
