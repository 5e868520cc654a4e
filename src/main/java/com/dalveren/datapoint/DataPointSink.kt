package com.dalveren.datapoint

import com.dalveren.datapoint.model.EventSnapshot

/**
 * Takes a device data-point snapshot for reporting.
 */
interface DataPointSink {
    fun track(snapshot: EventSnapshot)
}
