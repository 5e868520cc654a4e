/*
 * Chains the update flow to result delivery: startResultLambda computes the outcome, then
 * startResultCallbackLambda passes it to the caller's callback.
 */
package com.dalveren.inappupdate

import com.dalveren.inappupdate.model.InAppUpdateType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the update on the default dispatcher and delivers the result on [resultDispatcher].
 */
@Suppress("ktlint:standard:function-naming")
internal suspend fun InAppUpdateImpl.`startLambda`(
    inAppUpdateType: InAppUpdateType,
    resultDispatcher: CoroutineDispatcher,
    resultCallback: InAppUpdateChecker.InAppUpdateResultCallback,
) {
    val inAppUpdateResult = withContext(Dispatchers.Default) { startResultLambda(inAppUpdateType) }
    // The callback runs only after the whole update result is computed, on whichever dispatcher
    // the caller supplied.
    withContext(resultDispatcher) {
        startResultCallbackLambda(resultCallback, inAppUpdateResult)
    }
}
