/*
 * Maps the device's connectivity to an integer code: 1 when Wi-Fi is connected, 2 for mobile data,
 * and 0 for neither.
 */
package com.dalveren.app.react.modules.app.networkinfo;

import android.content.Context;

import com.dalveren.libdeviceinfo.network.NetworkUtils2;
import com.dalveren.app.react.modules.base.ReactBaseHelper;

public class NetworkInfoModule extends ReactBaseHelper {

    public static int getNetworkType(Context context) {
        // Wi-Fi is checked first, so it wins when both report connected.
        if (NetworkUtils2.isWifiConnected(context)) {
            return 1;
        } else if (NetworkUtils2.isMobileConnected(context)) {
            return 2;
        }
        return 0;
    }
}
