package com.dalveren.libdeviceinfo.network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils2 {
    private fun activeType(context: Context): Int? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo ?: return null
        return if (info.isConnected) info.type else null
    }

    @JvmStatic
    fun isConnected(context: Context): Boolean = activeType(context) != null

    @JvmStatic
    fun isWifiConnected(context: Context): Boolean = activeType(context) == ConnectivityManager.TYPE_WIFI

    @JvmStatic
    fun isMobileConnected(context: Context): Boolean = activeType(context) == ConnectivityManager.TYPE_MOBILE
}
