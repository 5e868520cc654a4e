package com.dalveren.launch.network

import java.util.Timer
import java.util.TimerTask

class RequestBatch {
  private lateinit var pendingRequests: MutableSet<SHPNetworkRequestType>
  private var onComplete: RequestCallback? = null
  private lateinit var timer: Timer

  /**
   * Waits for [requests]; once each is done, or after [timeoutMillis] with some still pending,
   * [callback] runs once. An empty set completes at once.
   */
  @Synchronized
  fun start(requests: Collection<SHPNetworkRequestType>, timeoutMillis: Long, callback: RequestCallback) {
    pendingRequests = requests.toMutableSet()
    onComplete = callback
    timer = Timer("launch-request-batch", true)
    if (pendingRequests.isEmpty()) {
      timer.cancel()
      onComplete = null
      callback.execute()
      return
    }
    timer.schedule(object : TimerTask() {
      override fun run() = timeOut()
    }, timeoutMillis)
  }

  @Synchronized
  private fun timeOut() {
    val callback = onComplete ?: return
    onComplete = null
    timer.cancel()
    pendingRequests.clear()
    callback.execute()
  }

  @Synchronized
  fun onRequestDone(request: SHPNetworkRequestType) {
    // Returns early for an empty set, so late or repeated calls after completion do nothing.
    if (pendingRequests.isEmpty()) {
      return
    }
    // Removing a request that is not pending is a no-op.
    pendingRequests.remove(request)
    if (pendingRequests.isEmpty() && onComplete != null) {
      // Cancelling first discards any scheduled timer task, so it cannot run after completion.
      timer.cancel()
      onComplete?.execute()
      // Cleared so the callback runs at most once and isFinished turns true.
      onComplete = null
    }
  }

  /**
   * @return true if RequestBatch has no pending completion callback, false otherwise
   */
  val isFinished: Boolean
    get() = onComplete == null
}
