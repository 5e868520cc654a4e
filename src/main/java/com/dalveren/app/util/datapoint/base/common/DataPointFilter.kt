package com.dalveren.app.util.datapoint.base.common

/** Decides, at report time (seconds), whether a data point report may be sent. */
fun interface DataPointFilter {
    fun isAllowed(type: Int): Boolean
}
