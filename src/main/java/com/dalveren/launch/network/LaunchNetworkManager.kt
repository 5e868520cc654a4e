package com.dalveren.launch.network

import com.ixtefen.android.appkit.logging.Logger2
import java.util.Timer
import java.util.TimerTask

/**
 * Keeps the launch requests (SHPNetworkRequestType) that have started and not yet finished. A
 * request counts as finished when its caller says so or when its timeout has passed, whichever
 * comes first; the launch log records how long each one took. Requests that can wait are sent
 * through the sender their owner hands in: at once, or once the launch requests pending now are
 * done (at the latest after a delay), so that they do not slow the launch.
 */
class LaunchNetworkManager private constructor() {
    private class Pending(val startedAt: Long, val timeout: TimerTask)

    private val pending = HashMap<SHPNetworkRequestType, Pending>()
    private val timer = Timer("launch-network", true)
    private val senders = HashMap<SHPNetworkRequestType, RequestCallback>()
    private val batches = ArrayList<RequestBatch>()

    /** The owner of a request type hands in how to send it; a later sender replaces the earlier. */
    @Synchronized
    fun setRequestSender(request: SHPNetworkRequestType, sender: RequestCallback) {
        senders[request] = sender
    }

    /** Sends the request now, on the launch thread; a type whose sender is not known is logged. */
    fun sendRequest(request: SHPNetworkRequestType) {
        timer.schedule(object : TimerTask() {
            override fun run() = send(request)
        }, 0)
    }

    private fun send(request: SHPNetworkRequestType) {
        val sender = synchronized(this) { senders[request] }
        if (sender == null) {
            Logger2.log("Launch request %s has no sender", request)
        } else {
            // A failing sender must not end the timer that every launch request shares.
            try {
                sender.execute()
            } catch (e: Exception) {
                Logger2.error("Launch request %s failed: %s", request, e)
            }
        }
    }

    /**
     * Sends the request once the launch requests pending now are finished or timed out, and at
     * the latest after [maxDelayMillis].
     */
    @Synchronized
    fun scheduleRequest(request: SHPNetworkRequestType, maxDelayMillis: Long) {
        val batch = RequestBatch()
        batches.add(batch)
        batch.start(pending.keys, maxDelayMillis) { sendRequest(request) }
        batches.removeAll { it.isFinished }
    }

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
        done(request)
    }

    @Synchronized
    private fun end(request: SHPNetworkRequestType, timeout: TimerTask) {
        // Only the timeout of the current start ends the request, not one a restart replaced.
        if (pending[request]?.timeout === timeout) {
            pending.remove(request)
            Logger2.log("Launch request %s timed out", request)
            done(request)
        }
    }

    private fun done(request: SHPNetworkRequestType) {
        batches.forEach { it.onRequestDone(request) }
        batches.removeAll { it.isFinished }
    }

    companion object {
        private val instance = LaunchNetworkManager()

        @JvmStatic
        fun getInstance(): LaunchNetworkManager = instance

        @JvmStatic
        fun get(): LaunchNetworkManager = instance
    }
}
