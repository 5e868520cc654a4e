/*
 * Runs a repeating heartbeat that calls getMinAppVersion every pingIntervalSeconds while the TCP
 * link reports connected. startPing schedules a one-shot task that schedules itself again after
 * each run. The chain ends when a run finds the link down, or when stopPing bumps pingGeneration
 * so that runs started under an older generation skip rescheduling. startPing, stopPing and the
 * reschedule step all lock on the scheduler, so the generation check and the stored task handle
 * change together.
 */
package com.dalveren.app.util.tcp

import com.dalveren.arch.network.tracking.NetworkTrackingStore
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class TcpHeartbeatScheduler(
    store: NetworkTrackingStore,
    private val executor: ScheduledExecutorService,
    private val getMinAppVersion: () -> Unit,
    private val isTcpConnected: () -> Boolean
) {

    /**
     * Read once at construction, so later store changes are not seen. Zero or a negative value
     * disables pinging.
     */
    private val pingIntervalSeconds: Long = store.tcpPingIntervalTimeInSeconds
    @Volatile
    private var scheduledTask: Future<*>? = null
    private var pingGeneration = 0

    fun setScheduledTask(task: Future<*>?) {
        this.scheduledTask = task
    }

    val isPingEnabled: Boolean get() = pingIntervalSeconds > 0

    @Synchronized
    fun startPing() {
        if (!isPingEnabled) {
            return
        }
        val generation = pingGeneration

        scheduledTask = executor.schedule(object : Runnable {
            override fun run() {
                // make sure is connected
                if (!isTcpConnected()) {
                    return
                }

                getMinAppVersion()

                // reschedule ping
                synchronized(this@TcpHeartbeatScheduler) {
                    if (generation == pingGeneration) {
                        setScheduledTask(executor.schedule(this, pingIntervalSeconds, TimeUnit.SECONDS))
                    }
                }
            }
        }, pingIntervalSeconds, TimeUnit.SECONDS)
    }

    @Synchronized
    fun stopPing() {
        pingGeneration++
        val task = scheduledTask ?: return
        if (!task.isCancelled && !task.isDone) {
            task.cancel(true)
        }
    }

}
