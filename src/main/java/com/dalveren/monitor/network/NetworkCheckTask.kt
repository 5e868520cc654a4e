package com.dalveren.monitor.network

import android.net.Uri
import android.os.SystemClock
import com.dalveren.monitor.network.model.PingMetricsData
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.shopeetracker.utils.NetworkUtils
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Run after a network change: connects to the tracking server a few times and reports the mean
 * connect time and the share of failed attempts as ping metrics. Nothing is reported while the
 * tracker is not set up or when every attempt fails.
 */
class NetworkCheckTask : Runnable {

    override fun run() {
        if (!ShopeeTracker.isInitialized()) {
            return
        }
        val tracker = ShopeeTracker.getInstance()
        val uri = Uri.parse(tracker.trackingUrl)
        val host = uri.host ?: return
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "http") 80 else 443
        var total = 0L
        var succeeded = 0
        repeat(ATTEMPTS) {
            val start = SystemClock.elapsedRealtime()
            try {
                Socket().use { it.connect(InetSocketAddress(host, port), TIMEOUT_MS) }
                total += SystemClock.elapsedRealtime() - start
                succeeded++
            } catch (e: Exception) {
                Logger.debug("NetworkCheckTask", "connect to $host failed: $e")
            }
        }
        if (succeeded == 0) {
            return
        }
        TrackerFactory.getPerformance().track(PingMetricsData().apply {
            latency = total.toDouble() / succeeded
            packetLossRate = (ATTEMPTS - succeeded).toDouble() / ATTEMPTS
            endpoint = "$host:$port"
            netWorkProviderCode = NetworkUtils.getNetworkOperator(tracker.context)
        })
    }

    private companion object {
        const val ATTEMPTS = 4
        const val TIMEOUT_MS = 3000
    }
}
