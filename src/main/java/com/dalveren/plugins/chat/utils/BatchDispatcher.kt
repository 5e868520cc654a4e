package com.dalveren.plugins.chat.utils

import android.os.Handler

/**
 * Collects distinct items and hands them to listener as one list. This happens delayMillis after
 * the first item, or as soon as maxBatchSize items are pending.
 */
class BatchDispatcher<T>(
     private val delayMillis: Long,
     private val maxBatchSize: Int,
     private val handler: Handler,
     private val listener: (List<T>) -> Unit) {

    private val pending = LinkedHashSet<T>(maxBatchSize)

    private val flushRunnable = Runnable { flush() }

    private fun flush() {
        synchronized(pending) {
            // Cancels the timed flush so it cannot run again on an empty set. Listener posts that
            // are already queued stay on this handler.
            handler.removeCallbacks(flushRunnable)

            if(pending.isNotEmpty()) {
                // Copied before clearing, because listener runs later on the handler's thread.
                val batch = ArrayList(pending)
                pending.clear()
                handler.post { listener.invoke(batch) }
            }
        }
    }

    fun add(item: T) {
        synchronized(pending) {
            // A duplicate does not grow the set, so it neither starts the timer nor counts toward
            // maxBatchSize.
            pending.add(item)
            when (pending.size) {
                1 -> {
                    handler.postDelayed(flushRunnable, delayMillis)
                }
                maxBatchSize -> {
                    flush()
                }
            }
        }
    }

}
