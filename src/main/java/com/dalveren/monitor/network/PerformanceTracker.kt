package com.dalveren.monitor.network

import com.dalveren.monitor.network.model.PerformanceData

/**
 * Takes a performance sample (ping metrics, page and request timings) for reporting.
 */
interface PerformanceTracker {
    fun track(data: PerformanceData)
}
