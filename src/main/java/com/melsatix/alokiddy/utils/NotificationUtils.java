/*
 * Each call creates the channel on Android O and later, and builds a notification whose tap starts
 * StartActivity in a new or cleared task. It posts the notification under the caller's id, so a
 * later call with the same id replaces the earlier notification instead of adding one.
 */
package com.melsatix.alokiddy.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melsatix.alokiddy.activity.StartActivity;

/**
 * Posts the daily study reminder; tapping it opens the app.
 */
public class NotificationUtils {
    /**
     * Android ties the user's sound and importance settings to this id, so changing it would
     * create a separate channel.
     */
    private static final String CHANNEL_ID = "remind_daily";

    private final Context context;

    public NotificationUtils(Context context) {
        this.context = context;
    }

    public void showNotification(int id, String title, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset the user's settings for it, so
            // doing it on every post only ensures the channel is there.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Nhắc nhở học tập",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            // Before Android O, notifications have no channel, so the plain constructor is used.
            builder = new Notification.Builder(context);
        }
        Intent intent = new Intent(context, StartActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The id doubles as the request code, so each notification id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT refreshes it for a repeated id, and FLAG_IMMUTABLE is required on
        // newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once it has been tapped.
        builder.setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new Notification.BigTextStyle().bigText(message))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(id, builder.build());
    }
}
