/*
 * Sends each broadcast it receives on to GPNIntentService in this app's package, through
 * startWakefulService so that a wake lock is held while the service starts.
 */
package com.dalveren.app.pushnotification;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class DefaultNotificationReceiver extends WakefulBroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        WakefulBroadcastReceiver.startWakefulService(context, intent.setComponent(new ComponentName(context.getPackageName(), GPNIntentService.class.getName())));
    }
}
