package com.dalveren.launch.network

import com.ixtefen.android.appkit.logging.Logger2
import java.util.Timer
import java.util.TimerTask

/**
 * Keeps the launch requests (SHPNetworkRequestType) that have started and not yet finished. A
 * request counts as finished when its caller says so or when its timeout has passed, whichever
 * comes first; the launch log records how long each one took.
 */
class LaunchNetworkManager private constructor() {
    private class Pending(val startedAt: Long, val timeout: TimerTask)

    private val pending = HashMap<SHPNetworkRequestType, Pending>()
    private val timer = Timer("launch-network", true)

    /** Starting a request again restarts its clock and its timeout. */
    @Synchronized
    fun startRequest(request: SHPNetworkRequestType, timeoutMillis: Long) {
        pending.remove(request)?.timeout?.cancel()
        val timeout = object : TimerTask() {
            override fun run() = end(request, this)
        }
        pending[request] = Pending(System.currentTimeMillis(), timeout)
        timer.schedule(timeout, timeoutMillis)
    }

    /** Finishing a request that is not pending (never started, timed out, finished) does nothing. */
    @Synchronized
    fun finishRequest(request: SHPNetworkRequestType) {
        val entry = pending.remove(request) ?: return
        entry.timeout.cancel()
        Logger2.log("Launch request %s finished in %d ms", request, System.currentTimeMillis() - entry.startedAt)
    }

    @Synchronized
    private fun end(request: SHPNetworkRequestType, timeout: TimerTask) {
        // Only the timeout of the current start ends the request, not one a restart replaced.
        if (pending[request]?.timeout === timeout) {
            pending.remove(request)
            Logger2.log("Launch request %s timed out", request)
        }
    }

    companion object {
        private val instance = LaunchNetworkManager()

        @JvmStatic
        fun getInstance(): LaunchNetworkManager = instance

        @JvmStatic
        fun get(): LaunchNetworkManager = instance
    }
}
