package com.dalveren.apms

/**
 * Takes an APM report already serialized to bytes and hands it to the tracker's APMS channel.
 */
interface ApmsTracker {
    fun track(data: ByteArray)
}
