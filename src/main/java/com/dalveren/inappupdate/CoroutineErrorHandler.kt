/*
 * Serves as a coroutine exception handler that reports a failed availability check to a callback.
 * It is registered under a context key supplied by the caller.
 */
package com.dalveren.inappupdate

import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CoroutineErrorHandler(
  key: CoroutineContext.Key<*>,
  private val callback: InAppUpdateChecker.BooleanCallback
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    when (exception) {
      // cancellation - ignore
      is CancellationException -> {}
      else -> {
        // Any failure other than cancellation reports the update as unavailable.
        callback.onAvailabilityChecked(false)
      }
    }
  }
}
