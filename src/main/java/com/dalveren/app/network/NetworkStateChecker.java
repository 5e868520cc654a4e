package com.dalveren.app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
