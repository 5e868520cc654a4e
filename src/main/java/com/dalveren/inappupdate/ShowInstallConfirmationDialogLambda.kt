package com.dalveren.inappupdate

import android.app.Activity
import com.dalveren.inappupdate.model.ConfirmationDialogResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the dialog calls onConfirm or onDismiss. Whichever fires first resumes the caller
 * with the matching ConfirmationDialogResult.
 */
@Suppress("ktlint:standard:function-naming")
private suspend fun InAppUpdateImpl.`showInstallConfirmationDialogLambda`(
    activity: Activity,
    wasUpdateAlreadyDownloaded: Boolean,
): ConfirmationDialogResult =
    suspendCancellableCoroutine { continuation ->
        showInstallConfirmationDialog(
                activity = activity,
                wasUpdateAlreadyDownloaded = wasUpdateAlreadyDownloaded,
                onConfirm = { continuation.resume(ConfirmationDialogResult.Confirm) },
                onDismiss = { continuation.resume(ConfirmationDialogResult.Dismiss) },
            )
    }
