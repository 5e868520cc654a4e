package com.dalveren.app.react.modules.app.networkinfo;

import android.content.Context;

import com.dalveren.app.network.NetworkStateChecker;
import com.dalveren.app.react.modules.base.ReactBaseHelper;

public class NetworkInfoModule extends ReactBaseHelper {

    /**
     * Returns 1 for Wi-Fi, 2 for mobile data and 0 for neither. If both report connected, Wi-Fi
     * wins.
     */
    public static int getNetworkType(Context context) {
        if (NetworkStateChecker.isWifiConnected(context)) {
            return 1;
        } else if (NetworkStateChecker.isMobileConnected(context)) {
            return 2;
        }
        return 0;
    }
}
