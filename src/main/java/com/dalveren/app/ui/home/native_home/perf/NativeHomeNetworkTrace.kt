/*
 * Times one network request for the native home screen with a performance trace that starts as
 * soon as it is built. Callers get an instance only through newBuilder(urlOrPath).build() and end
 * it with one of the three stop methods. The first stop call ends the trace, and later calls
 * return early without logging.
 */
package com.dalveren.app.ui.home.native_home.perf

import android.util.Log
import com.dalveren.app.tracking.performance.PerformanceTrace

class NativeHomeNetworkTrace private constructor(
    private val urlOrPath: String
) {

    private var trace: PerformanceTrace? = null

    // A trace that was never created counts as finished
    private val isFinished: Boolean
        get() = trace?.isStopped ?: true

    /**
     * Only build() calls this, so every instance holds an already started trace with Firebase
     * enabled and the NativeHome tag.
     */
    private fun begin() {
        trace = PerformanceTrace.newBuilder(urlOrPath).apply {
            withFirebase()
            withTag("NativeHome")
        }.buildAndStart()
        Log.d("NativeHomeNetworkTrace", "$urlOrPath started")
    }

    fun stop() {
        if (isFinished) return
        trace?.stop()
        Log.d("NativeHomeNetworkTrace", "$urlOrPath stop")
    }

    /**
     * Records which callback ended the request as an attribute before stopping, so both outcomes
     * share one trace name but stay distinguishable.
     */
    fun stopOnError() {
        if (isFinished) return
        trace?.apply {
            putAttribute("network_callback_status", "network_on_error")
            stop()
        }
        Log.d("NativeHomeNetworkTrace", "$urlOrPath stopOnError")
    }

    fun stopOnResponse() {
        if (isFinished) return
        trace?.apply {
            putAttribute("network_callback_status", "network_on_response")
            stop()
        }
        Log.d("NativeHomeNetworkTrace", "$urlOrPath stopOnResponse")
    }

    class NetworkTraceBuilder(
        private val urlOrPath: String
    ) {
        fun build(): NativeHomeNetworkTrace {
            val t = NativeHomeNetworkTrace(urlOrPath)
            t.begin()
            return t
        }
    }

    companion object NetworkTraceFactory {
        fun newBuilder(urlOrPath: String): NetworkTraceBuilder {
            return NetworkTraceBuilder(urlOrPath)
        }
    }
}
