/*
 * Last step of the start flow, which startLambda invokes on the caller's result dispatcher.
 */
package com.dalveren.inappupdate

import com.dalveren.inappupdate.model.InAppUpdateResult

/**
 * Calls [resultCallback] with the [inAppUpdateResult].
 */
@Suppress("ktlint:standard:function-naming")
internal fun `startResultCallbackLambda`(
    resultCallback: InAppUpdateChecker.InAppUpdateResultCallback,
    inAppUpdateResult: InAppUpdateResult,
) {
    // This function adds no dispatching of its own.
    resultCallback.onResult(inAppUpdateResult)
}
