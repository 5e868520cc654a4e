package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.manager.ExecutorsManager
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * Sends all stored events every global period (seconds, from the tracker config).
 */
object EventSendScheduler {
    private var periodSeconds = 40L
    private var task: ScheduledFuture<*>? = null

    /** Takes a new period; a running schedule restarts with it. */
    @Synchronized
    fun set(period: Int) {
        if (period <= 0) return
        periodSeconds = period.toLong()
        if (task != null) start()
    }

    @Synchronized
    fun start() {
        task?.cancel(false)
        task = ExecutorsManager.networkService.scheduleWithFixedDelay(
            { EventSenderManager.sendEvents() }, periodSeconds, periodSeconds, TimeUnit.SECONDS
        )
    }

    @Synchronized
    fun stop() {
        task?.cancel(false)
        task = null
    }
}
