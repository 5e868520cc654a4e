/*
 * Declares a LogAdapter that takes batching options such as a wait duration, a batch size and a
 * compression flag, but whose print override returns without doing anything.
 */
package com.dalveren.logger.adapter

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class BatchLogAdapter(
    logBatchWaitDuration: Pair<Long, TimeUnit> = Pair(1L, TimeUnit.SECONDS),
    batchSize: Int = 10,
    compress: Boolean = false,
    level: Int = 4,
    enabled: Boolean = true
) : LogAdapter {

    private val isBatchJobRunning = AtomicBoolean(false)

    override fun print(level: Int) {
    }
}
