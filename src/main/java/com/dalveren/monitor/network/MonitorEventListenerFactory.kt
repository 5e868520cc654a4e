package com.dalveren.monitor.network

import com.dalveren.monitor.network.model.TcpSpecificData
import com.dalveren.shopeetracker.TrackerFactory
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.Protocol
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * The network monitor's listener of an HTTP call (the app's `CompositeEventListener` adds it while the
 * tracker is on): each connection attempt of the call is one TCP record (start, end, error code and
 * message), handed to the performance tracker. The error codes are those of the TCP tracker: 0 done,
 * 100 time-out, 300 unknown host, 400 socket error, 200 anything else.
 */
object MonitorEventListenerFactory : EventListener.Factory {

    override fun create(call: Call): EventListener = MonitorEventListener()

    private class MonitorEventListener : EventListener() {
        private var connectStart = 0L

        override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
            connectStart = System.currentTimeMillis()
        }

        override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
            report(0, null)
        }

        override fun connectFailed(
            call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException
        ) {
            report(errorCode(ioe), ioe.message)
        }

        private fun report(error: Int, message: String?) {
            TrackerFactory.getPerformance().track(TcpSpecificData(connectStart, System.currentTimeMillis(), error, message))
        }
    }

    private fun errorCode(e: IOException): Int = when (e) {
        is SocketTimeoutException -> 100
        is UnknownHostException -> 300
        is java.net.SocketException -> 400
        else -> 200
    }
}
