/*
 * Samples TCP requests and reports how long each took and how it ended. startRequest may open one
 * TcpSpecificData record, stamped with a start time. markSuccess or markError then sets its error
 * code, stamps the end time, reports it through PerformanceReporter and clears it. Only one record
 * is held at a time. When no record is open, for example because the request was not sampled, the
 * mark calls do nothing.
 */
package com.dalveren.app.network.tracking

import com.ixtefen.tcpcore.exception.TCPError
import com.dalveren.addon.bitracker.impl.PerformanceReporter
import com.dalveren.arch.network.tracking.NetworkTrackingStore
import com.dalveren.monitor.network.model.TcpSpecificData
import com.dalveren.shopeenetwork.common.tcp.TcpError
import java.util.Random

class TcpErrorTracker(
    private val trackingConfigStore: NetworkTrackingStore,
) {

    private val random = Random()
    private var currentData: TcpSpecificData? = null

    /**
     * Both error enums map to the same codes, and null or any unlisted value gives 200.
     */
    private fun TCPError?.toErrorCode() = when (this) {
        TCPError.NONE -> 0
        TCPError.TIMEOUT -> 100
        TCPError.UNKNOWN_HOST -> 300
        TCPError.SOCKET_ERROR -> 400
        TCPError.CONNECTION_DROPPED -> 500
        TCPError.SENDING_FAILED -> 600
        else -> 200
    }

    private fun TcpError?.toErrorCode() = when (this) {
        TcpError.NONE -> 0
        TcpError.TIMEOUT -> 100
        TcpError.UNKNOWN_HOST -> 300
        TcpError.SOCKET_ERROR -> 400
        TcpError.CONNECTION_DROPPED -> 500
        TcpError.SENDING_FAILED -> 600
        else -> 200
    }

    private fun finishCurrentData() {
        currentData?.let {
            it.endTime = System.currentTimeMillis()
            PerformanceReporter.report(it)
        }
        currentData = null
    }

    /**
     * nextInt(100) returns 0 to 99, so a rate of 30 samples about 30% of requests. A rate of 0
     * never samples, and 100 or more always samples.
     */
    private fun shouldSample(): Boolean {
        val sampleRate = trackingConfigStore.tcpConnectionErrorTrackingSampleRate
        return random.nextInt(100) < sampleRate
    }

    fun markSuccess() {
        currentData?.let {
            it.error = 0
            finishCurrentData()
        }
    }

    fun markError(customError: TCPError?) {
        currentData?.let {
            it.error = customError.toErrorCode()
            finishCurrentData()
        }
    }

    fun markError(customError: TcpError?) {
        currentData?.let {
            it.error = customError.toErrorCode()
            finishCurrentData()
        }
    }

    /**
     * An unsampled start returns early, so any open record stays open until the next mark call
     * closes it.
     */
    fun startRequest() {
        if (!shouldSample()) {
            return
        }
        currentData?.let {
            it.error = 700 // previous data was never finished
            finishCurrentData()
        }
        currentData = TcpSpecificData()
        currentData?.startTime = System.currentTimeMillis()
    }
}
