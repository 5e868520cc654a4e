/*
 * Handles connectivity broadcasts. It drops the sticky replay delivered at registration and any
 * broadcast within two seconds of the last accepted one, and it schedules a network check half a
 * second later on the network executor.
 */
package com.dalveren.monitor.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveren.monitor.network.NetworkCheckTask;
import com.dalveren.shopeetracker.manager.ExecutorsManager;
import com.dalveren.shopeetracker.utils.Logger;

import java.util.concurrent.TimeUnit;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private long lastReceiveTime;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(isInitialStickyBroadcast()) {
            return;
        }

        // lastReceiveTime starts at 0, so the first live broadcast passes; with an accepted event
        // at 0 s, a broadcast at 1.5 s is dropped and one at 2.1 s runs.
        if(System.currentTimeMillis() - lastReceiveTime < 2_000) {
            return;
        }

        lastReceiveTime = System.currentTimeMillis();
        Logger.debug("NetworkChangeReceiver", "onReceive called");
        NetworkCheckTask task = new NetworkCheckTask();
        ExecutorsManager.INSTANCE.getNetworkService().schedule(task, 500, TimeUnit.MILLISECONDS);
    }
}
