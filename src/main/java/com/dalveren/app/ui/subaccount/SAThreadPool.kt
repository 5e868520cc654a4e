/*
 * Holds a lazily built executor for message sync work, which starts with one core thread.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.util.DeviceUtils2
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object SAThreadPool {
    val DEFAULT_SYNC_MESSAGE_DISPATCHER: ThreadPoolExecutor by lazy {
        ThreadPoolExecutor(
            1,
            maxPoolSize,
            60L,
            TimeUnit.SECONDS,
            LinkedBlockingQueue())
    }

    /**
     * Clamped to 2..4: 8 cores gives min(7, 4) = 4, and 2 cores gives max(2, 1) = 2.
     */
    private val maxPoolSize =
            Math.max(2, Math.min(DeviceUtils2.getNumberOfCores() - 1, 4))
}
