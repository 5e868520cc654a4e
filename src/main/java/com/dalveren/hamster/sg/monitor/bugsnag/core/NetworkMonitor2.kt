package com.dalveren.hamster.sg.monitor.bugsnag.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Watches connectivity: once registered, each connectivity broadcast calls back with whether the
 * device is connected and the network state ("none", "wifi", "cellular", "ethernet", "vpn" or
 * "unknown"). networkState() reads the current state at any time.
 */
class NetworkMonitor2(
    private val context: Context,
    private val callback: (Boolean, String) -> Unit,
) {
    private val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val state = networkState()
            callback(state != "none", state)
        }
    }

    @Suppress("DEPRECATION")
    fun register() {
        context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    fun networkState(): String {
        val manager = connectivity ?: return "unknown"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return "none") ?: return "none"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            else -> "unknown"
        }
    }
}
