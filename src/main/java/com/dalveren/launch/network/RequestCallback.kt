package com.dalveren.launch.network

/**
 * Run once every request of a batch is done (or the batch timed out).
 */
fun interface RequestCallback {
    fun execute()
}
