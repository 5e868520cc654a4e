package com.dalveren.app.util.datapoint.base.common

/** Told the time (seconds) of a data point report once it was sent. */
fun interface DataPointCallback {
    fun onResult(result: Int)
}
