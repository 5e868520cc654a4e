/*
 * Broadcast receiver that, on each broadcast, reads network availability once and passes that same
 * boolean to every registered callback in insertion order.
 */
package com.dalveren.sz.networkmonitor.netchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalveren.sz.networkmonitor.util.NetworkConnectivity;
import com.dalveren.sz.networkmonitor.util.NetworkMonitorLog;

import java.util.ArrayList;

public class NetworkStateReceiver extends BroadcastReceiver {

    private ArrayList<NetworkChangeCallback> listeners;
    public NetworkStateReceiver(){
        listeners = new ArrayList<NetworkChangeCallback>();
    }

    public void addListener(NetworkChangeCallback listener){
        // There is no duplicate check, so a callback added twice is notified twice per broadcast.
        listeners.add(listener);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isNetworkConnected = NetworkConnectivity.isNetworkAvailable();
        NetworkMonitorLog.logInfo("NetworkStateReceiver", "onReceive " +isNetworkConnected);
        for(NetworkChangeCallback listener:listeners){
            // addListener accepts null entries, and they are skipped here.
            if(listener!=null){
                listener.onNetworkChange(isNetworkConnected);
            }
        }
    }

}
