package com.dalveren.sz.sztrackingkit.util;

import android.content.Context;

/**
 * Device facts for tracking headers.
 */
public final class TrackingDeviceUtil {
    private TrackingDeviceUtil() {
    }

    /** The header network code, see NetworkUtils. */
    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    /** The network state kept between reports; the same code as getNetworkType. */
    public static int getNetworkState(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
