package com.dalveren.addon.networkinfo.impl.utils;

import android.content.Context;

/**
 * Reads the state of the active network for the network-info add-on.
 */
public interface NetworkInfoUtils {

    /** The TelephonyManager name of the mobile subtype, e.g. NETWORK_TYPE_LTE. */
    String getNetworkTypeName(Context context);

    /** The value of the {@link com.dalveren.addon.networkinfo.proto.NetworkType} of the network. */
    int getNetworkType(Context context);
}
