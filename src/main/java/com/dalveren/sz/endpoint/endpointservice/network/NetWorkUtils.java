/*
 * Answers whether the device has a connected network and forwards connectivity-change broadcasts
 * to one static listener. Both paths reach the system through the context held by
 * EndPointServiceManager, so that manager must have a context before either method is called.
 */
package com.dalveren.sz.endpoint.endpointservice.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager;

public class NetWorkUtils {
    private static NetworkChangeListener networkListener = null;

    /**
     * getActiveNetworkInfo returns null when no network is active, and isNetworkConnected turns
     * that into false.
     */
    private static NetworkInfo getNetworkInfo() {
        ConnectivityManager connectivity = (ConnectivityManager) EndPointServiceManager
                .getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        return connectivity.getActiveNetworkInfo();
    }


    public static boolean isNetworkConnected() {

        NetworkInfo info = getNetworkInfo();
        if (info != null) {
            return info.isConnected();
        }
        return false;
    }

    private static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for CONNECTIVITY_ACTION delivers the last sticky broadcast at once;
            // skipping it limits the listener to changes after registration.
            if (isInitialStickyBroadcast()) {
                return;
            }
            if (networkListener != null) {
                networkListener.onNetworkChanged();
            }
        }
    };

    /**
     * Only one listener is kept, and a later call replaces it. The receiver is registered before
     * the listener is stored, so a broadcast arriving in between finds a null listener and is
     * dropped.
     */
    public static void registerNetworkListener(NetworkChangeListener listener) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        EndPointServiceManager.getInstance().getContext().registerReceiver(receiver, filter);
        networkListener = listener;

    }

    /**
     * Each constant carries a short label in its name field.
     */
    public enum NetworkType {
        NETWORK_WIFI("wifi"),
        NETWORK_4G("4G"),
        NETWORK_3G("3G"),
        NETWORK_2G("2G"),
        NETWORK_UNKNOWN("unknown"),
        NETWORK_NO("no");

        private String name;

        NetworkType(String name) {
            this.name = name;
        }
    }
}
