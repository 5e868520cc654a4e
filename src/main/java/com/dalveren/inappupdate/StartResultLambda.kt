/*
 * Thin wrapper that startLambda runs on Dispatchers.Default; it returns whatever start produces
 * for the given type.
 */
package com.dalveren.inappupdate

import com.dalveren.inappupdate.model.InAppUpdateResult
import com.dalveren.inappupdate.model.InAppUpdateType

@Suppress("ktlint:standard:function-naming")
internal suspend fun InAppUpdateImpl.`startResultLambda`(
    inAppUpdateType: InAppUpdateType,
): InAppUpdateResult = start(inAppUpdateType)
