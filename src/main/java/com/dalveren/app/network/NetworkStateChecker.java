package com.dalveren.app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.ixtefen.android.appkit.tools.ToolsConfig;

/** Whether the device has a network to reach the servers with. */
public final class NetworkStateChecker {

    private NetworkStateChecker() {
    }

    /** True while the active network has internet access. */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager =
                (ConnectivityManager) ToolsConfig.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
