package com.dalveren.libdeviceinfo.network

import android.content.Context
import android.telephony.TelephonyManager

/**
 * State of the mobile network the device is registered on.
 */
class NetworkState(private val context: Context) {
    fun isRoaming(): Boolean = try {
        (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.isNetworkRoaming ?: false
    } catch (e: Exception) {
        false
    }
}
