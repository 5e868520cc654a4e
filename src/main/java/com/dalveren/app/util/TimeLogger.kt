package com.dalveren.app.util

import android.os.SystemClock
import com.ixtefen.android.appkit.logging.Logger2

/**
 * Times a block and writes its label and duration to the debug log.
 */
class TimeLogger private constructor() {

    fun <T> measureTime(label: String, block: () -> T): T {
        val start = SystemClock.elapsedRealtime()
        try {
            return block()
        } finally {
            Logger2.debug("$label took ${SystemClock.elapsedRealtime() - start}ms")
        }
    }

    companion object {
        @JvmStatic
        val instance: TimeLogger by lazy { TimeLogger() }
    }
}
