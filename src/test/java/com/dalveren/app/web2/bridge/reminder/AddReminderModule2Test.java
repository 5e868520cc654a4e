package com.dalveren.app.web2.bridge.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dalveren.web.sdk.bridge.internal.BridgeEmitter;
import com.dalveren.web.sdk.bridge.protocol.reminder.AddReminderRequest;
import com.dieam.reactnativepushnotification.modules.RNPushNotificationPublisher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AddReminderModule2Test {

    @Test
    public void reminderIsScheduledForItsFireDateAndShownWhenItFires() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        BridgeEmitter emitter = new BridgeEmitter();
        emitter.onAttachView(webView);
        AddReminderModule2 module = new AddReminderModule2(activity);
        module.onAttachView(webView, emitter);
        module.onShowView();

        module.onBridgeCalled("cb1", new AddReminderRequest("flash-7", "Flash sale", "Starts now", 1_900_000_000_000L));

        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(1_900_000_000_000L, alarm.getTriggerAtMs());
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("flash-7"));

        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        new RNPushNotificationPublisher().onReceive(activity, fired);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Flash sale", shadowOf(shown).getContentTitle().toString());
    }
}
