/*
 * Caches, at class load, Build.BRAND followed directly by Build.MODEL, with no separator.
 */
package com.dalveren.livetechsdk.trackreport.util;

import android.os.Build;

public class DeviceUtil {
    private static String deviceInfo = Build.BRAND
            + Build.MODEL;

    public static String getDeviceInfo() {
        return deviceInfo;
    }


}
