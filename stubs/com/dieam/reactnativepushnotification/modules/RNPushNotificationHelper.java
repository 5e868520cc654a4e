package com.dieam.reactnativepushnotification.modules;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.facebook.react.bridge.ReadableMap;

/**
 * Stand-in for react-native-push-notification's helper (an npm package that no Maven registry
 * serves), with only what the app's reminder bridges call: a local notification scheduled with the
 * alarm manager for its fire date (shown by {@link RNPushNotificationPublisher}) and cancelled by
 * its id.
 */
public class RNPushNotificationHelper {

    private final Context context;

    public RNPushNotificationHelper(Application context) {
        this.context = context;
    }

    /** Schedules the notification of bundle: "id", "title", "message", "fireDate" (ms since the epoch). */
    public void sendNotificationScheduled(Bundle bundle) {
        String id = bundle.getString("id");
        long fireDate = (long) bundle.getDouble("fireDate");
        PendingIntent intent = publisherIntent(id, bundle, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, fireDate, intent);
    }

    /** Cancels the notification scheduled under the map's "id", and takes it down if shown. */
    public void cancelScheduledNotification(ReadableMap userInfo) {
        String id = userInfo.getString("id");
        PendingIntent intent = publisherIntent(id, null, PendingIntent.FLAG_NO_CREATE);
        if (intent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(intent);
            intent.cancel();
        }
        NotificationManagerCompat.from(context).cancel(id, RNPushNotificationPublisher.NOTIFICATION_ID);
    }

    private PendingIntent publisherIntent(String id, Bundle bundle, int flags) {
        Intent intent = new Intent(context, RNPushNotificationPublisher.class);
        // The action tells reminders apart, so each id has its own pending intent.
        intent.setAction(RNPushNotificationPublisher.ACTION_PREFIX + id);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }
}
