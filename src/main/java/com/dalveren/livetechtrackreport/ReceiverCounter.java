/*
 * Broadcast receiver that ignores every broadcast, plus a getter that reads a static count under
 * the class lock.
 */
package com.dalveren.livetechtrackreport;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverCounter extends BroadcastReceiver {
    private static int count = 0;

    public static synchronized int getCount() {
        return count;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
