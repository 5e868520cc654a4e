/*
 * Turns the callback-based install confirmation dialog into a suspend call. The coroutine stays
 * suspended until the user either confirms or dismisses the dialog.
 */
package com.dalveren.inappupdate

import android.app.Activity
import com.dalveren.inappupdate.model.ConfirmationDialogResult
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Both callbacks resume with a successful Result, so a dismissal returns CANCELLED instead of
 * throwing.
 */
@Suppress("ktlint:standard:function-naming")
internal suspend fun InAppUpdateImpl.`showInstallConfirmationDialogLambda`(
    activity: Activity,
    wasUpdateAlreadyDownloaded: Boolean,
): ConfirmationDialogResult =
    suspendCancellableCoroutine { continuation ->
        showInstallConfirmationDialog(
                activity = activity,
                wasUpdateAlreadyDownloaded = wasUpdateAlreadyDownloaded,
                onConfirm = { continuation.resumeWithSafe(Result.success(ConfirmationDialogResult.SUCCESS)) },
                onDismiss = { continuation.resumeWithSafe(Result.success(ConfirmationDialogResult.CANCELLED)) },
            )
    }
