/*
 * Relays connectivity-change broadcasts to one optional listener as a true or false connected
 * flag. A caller sets the listener, then registers with a context, and later unregisters with the
 * same context.
 */
package com.dalveren.sz.mediasdk.mediautils.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkObserver extends BroadcastReceiver {

    public interface NetworkWatch {
        void onNetWorkChange(boolean netIsUseful);
    }

    /**
     * While null, broadcasts are still received but nothing is reported.
     */
    public NetworkWatch networkWatch;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Status is queried anew on each broadcast; the intent's extras are not read.
        if(NetworkUtils.isConnected()){
            if(networkWatch !=null){
                networkWatch.onNetWorkChange(true);
            }
        } else{
            if(networkWatch !=null){
                networkWatch.onNetWorkChange(false);
            }

        }
    }

    public void setNetworkWatch(NetworkWatch networkWatch) {
        this.networkWatch = networkWatch;
    }

    public void registerChangeReceiver(Context context) {
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterChangeReceiver(Context context){
        // Android throws IllegalArgumentException if this receiver is not registered here.
        context.unregisterReceiver(this);
    }
}
