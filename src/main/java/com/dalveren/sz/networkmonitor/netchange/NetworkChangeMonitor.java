/*
 * Registers a NetworkStateReceiver for connectivity-change broadcasts on the application context
 * and passes listener registration through to it. Listeners live in the receiver, so they can be
 * added before or after start, but they hear broadcasts only once start has registered it.
 */
package com.dalveren.sz.networkmonitor.netchange;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary;

public class NetworkChangeMonitor {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private NetworkStateReceiver receiver = new NetworkStateReceiver();

    public NetworkChangeMonitor(){
        TelephonyManager telephonyManager = (TelephonyManager) NetworkMonitorLibrary.getAppContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void registerReceiver() {
        //注册广播
        IntentFilter CONNECTIVITY_ACTION = new IntentFilter();
        CONNECTIVITY_ACTION.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registering on the application context ties the receiver to the application rather than
        // to any activity.
        NetworkMonitorLibrary.getAppContext().getApplicationContext().registerReceiver(receiver, CONNECTIVITY_ACTION);
    }

    public void addListener(NetworkChangeCallback callback){
        receiver.addListener(callback);
    }

    public void start() {
        registerReceiver();
    }
}
