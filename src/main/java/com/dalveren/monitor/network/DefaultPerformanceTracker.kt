package com.dalveren.monitor.network

import com.dalveren.monitor.network.model.PerformanceAction
import com.dalveren.monitor.network.model.PerformanceData

/**
 * Wraps each sample in a performance action (type 3), which the tracker logs in the background and
 * sends with the APM sender.
 */
class DefaultPerformanceTracker : PerformanceTracker {
    override fun track(data: PerformanceData) {
        PerformanceAction(data).log()
    }
}
