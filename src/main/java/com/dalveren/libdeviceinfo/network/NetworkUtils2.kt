package com.dalveren.libdeviceinfo.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dalveren.shopeetracker.utils.NetworkUtils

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

    /**
     * 1 when any network up carries a VPN, 0 when none does or the state cannot be read.
     */
    @JvmStatic
    fun getNetworkFlag(context: Context): Int {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return 0
        val vpn = manager.allNetworks.any { manager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true }
        return if (vpn) 1 else 0
    }

    /** MCC and MNC of the registered network, "" when unknown. */
    @JvmStatic
    fun getNetworkOperator(context: Context): String = NetworkUtils.getNetworkOperator(context)
}
