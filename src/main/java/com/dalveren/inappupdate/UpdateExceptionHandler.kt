/*
 * Reports uncaught coroutine exceptions to the update callback as a Failed result that carries the
 * exception message.
 */
package com.dalveren.inappupdate

import com.dalveren.inappupdate.model.InAppUpdateResult
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Keyed by CoroutineExceptionHandler, so adding it to a scope's context installs it as that
 * scope's handler.
 */
class UpdateExceptionHandler(private val callback: InAppUpdateChecker.InAppUpdateResultCallback): AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Cancellation is not reported as a failure
        if(exception !is CancellationException) {
            // A null message shows up as the text null.
            callback.onResult(InAppUpdateResult.Failed("unexpected exception: ${exception.message}"))
        }
    }
}
