package com.dieam.reactnativepushnotification.modules;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * Stand-in for react-native-push-notification's publisher: shows a scheduled notification when
 * its alarm fires (see {@link RNPushNotificationHelper}), tagged with its id.
 */
public class RNPushNotificationPublisher extends BroadcastReceiver {

    static final String ACTION_PREFIX = "com.dieam.reactnativepushnotification.REMINDER:";
    static final int NOTIFICATION_ID = 1;
    static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra("id");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Reminders", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("message"))
                .setAutoCancel(true);
        NotificationManagerCompat.from(context).notify(id, NOTIFICATION_ID, builder.build());
    }
}
