package com.dalveren.sharing.model

import kotlinx.coroutines.Job

/**
 * Handle of a running share: cancelling it stops the share, whose listener is then not called.
 */
class ShareCancellationSignal(private val job: Job) {
    fun cancel() {
        job.cancel()
    }
}
