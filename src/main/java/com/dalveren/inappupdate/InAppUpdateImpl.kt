package com.dalveren.inappupdate

import android.app.Activity
import android.util.Log
import com.dalveren.inappupdate.model.ActivityResult
import com.dalveren.inappupdate.model.ConfirmationDialogResult
import com.dalveren.inappupdate.model.InAppUpdateResult
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.model.InstallStatusResult
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.Version
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.InstallStateUpdatedListener
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * The Play in-app update flow of one screen: asks Play for update info, asks the user (hooks of
 * the subclass), runs the immediate or flexible Play flow, waits for a flexible download and asks
 * to install it. Declines are recorded in the store, which paces the next prompts.
 */
abstract class InAppUpdateImpl(
    activity: Activity,
    protected val inAppUpdateStore: InAppUpdateStore,
    protected val currentVersion: Version
) : InAppUpdateChecker {

    private val activityRef = WeakReference(activity)

    /** The screen the update was started from, while it is alive. */
    val activity: Activity?
        get() = activityRef.get()

    open val appUpdateManager: AppUpdateManager by lazy(AppUpdateManagerProvider(activity))

    /** The listener of a flexible download being waited for, registered with the manager. */
    internal var installStateListener: InstallStateUpdatedListener? = null

    private val coroutineScope = CoroutineScopeFactory()

    abstract fun trackLanding(updateType: InAppUpdateType)

    abstract fun showUpdateDialog(
        activity: Activity,
        inAppUpdateType: InAppUpdateType,
        withButtons: Boolean,
        onSuccess: () -> Unit,
        onCancel: () -> Unit
    )

    abstract fun showDownloadSuccessSnackbar(
        activity: Activity,
        forceDialog: Boolean,
        onSuccess: () -> Unit,
        onCancel: () -> Unit
    )

    abstract fun showDownloadingToast()

    abstract fun showDownloadFailedToast()

    abstract fun openStorePage()

    abstract fun isSupported(): Boolean

    abstract fun onUpdateActivityResult(inAppUpdateType: InAppUpdateType, activityResult: ActivityResult)

    abstract fun onDownloadFailed()

    /** After more declines than the configured threshold, flexible updates are offered the light way. */
    open fun isFlexibleEnabled(): Boolean = inAppUpdateStore.isCancelCountThresholdCrossed()

    /** No question is asked when the update is only checked and resumed. */
    open fun shouldSkipDialog(checkOnly: Boolean): Boolean = checkOnly

    fun currentActivity(): Activity? = activity?.takeUnless { it.isFinishing }

    /** Runs on the main thread right before the Play flow is shown. */
    fun startUpdate(updateType: InAppUpdateType) {
        trackLanding(updateType)
    }

    /** Runs on the main thread with the answer of the Play flow. */
    fun handleResult(updateType: InAppUpdateType, result: ActivityResult) {
        onUpdateActivityResult(updateType, result)
        when (result) {
            ActivityResult.SUCCESS -> inAppUpdateStore.resetCancelCount()
            ActivityResult.CANCELLED -> inAppUpdateStore.onCancel()
            ActivityResult.UNKNOWN_ERROR -> {}
        }
    }

    /** Starts the update; [resultCallback] gets the outcome on [resultDispatcher]. */
    fun startUpdate(
        inAppUpdateType: InAppUpdateType,
        resultCallback: InAppUpdateChecker.InAppUpdateResultCallback,
        resultDispatcher: CoroutineDispatcher = Dispatchers.Main
    ) {
        coroutineScope.launch(UpdateExceptionHandler(resultCallback)) {
            startLambda(inAppUpdateType, resultDispatcher, resultCallback)
        }
    }

    override fun isUpdateAvailable(callback: InAppUpdateChecker.BooleanCallback, dispatcher: CoroutineDispatcher) {
        coroutineScope.launch(CoroutineErrorHandler(CoroutineExceptionHandler, callback)) {
            val available = withContext(Dispatchers.Default) { isUpdateAvailable() }
            withContext(dispatcher) { callback.onAvailabilityChecked(available) }
        }
    }

    suspend fun isUpdateAvailable(): Boolean = appUpdateInfo()?.isUpdateAvailable() ?: false

    /** Stops every running flow and the wait for a download. */
    fun release() {
        finishWaitForDownloadFlexible()
        coroutineScope.cancel()
    }

    suspend fun start(inAppUpdateType: InAppUpdateType): InAppUpdateResult {
        if (!isSupported()) {
            if (inAppUpdateType == InAppUpdateType.IMMEDIATE) {
                withContext(Dispatchers.Main) { openStorePage() }
            }
            return InAppUpdateResult.Unavailable
        }
        val info = appUpdateInfo() ?: return InAppUpdateResult.Failed("no update info")
        if (info.isUpdateDownloaded()) {
            return confirmInstall(true)
        }
        val inProgress = info.isUpdateInProgress()
        if (!inProgress && !info.isUpdateAvailable()) {
            return InAppUpdateResult.Unavailable
        }
        val appUpdateType = when (inAppUpdateType) {
            InAppUpdateType.IMMEDIATE -> AppUpdateType.IMMEDIATE
            InAppUpdateType.FLEXIBLE -> AppUpdateType.FLEXIBLE
        }
        if (!info.isUpdateTypeAllowed(appUpdateType)) {
            return InAppUpdateResult.Failed("update type $inAppUpdateType not allowed")
        }
        if (!shouldSkipDialog(inProgress)) {
            // A declined flexible update is not offered again before the cooldown is over.
            if (inAppUpdateType == InAppUpdateType.FLEXIBLE && !inAppUpdateStore.isCancelTimeThresholdCrossed()) {
                return InAppUpdateResult.Pending
            }
            if (!askForUpdate(inAppUpdateType)) {
                inAppUpdateStore.onCancel()
                return InAppUpdateResult.Cancelled
            }
        }
        return when (AwaitActivityResultCoroutine(this, inAppUpdateType, info)()) {
            ActivityResult.SUCCESS -> when (inAppUpdateType) {
                InAppUpdateType.IMMEDIATE -> InAppUpdateResult.Success
                InAppUpdateType.FLEXIBLE -> waitForDownloadAndInstallFlexible()
            }
            ActivityResult.CANCELLED -> InAppUpdateResult.Cancelled
            ActivityResult.UNKNOWN_ERROR -> InAppUpdateResult.Failed("update flow failed")
        }
    }

    /** Shows the subclass's update question; a user who declined before gets the short form. */
    private suspend fun askForUpdate(inAppUpdateType: InAppUpdateType): Boolean {
        val activity = currentActivity() ?: return false
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                showUpdateDialog(
                    activity,
                    inAppUpdateType,
                    inAppUpdateStore.cancelCountValue > 0,
                    onSuccess = { continuation.resumeWithSafe(Result.success(true)) },
                    onCancel = { continuation.resumeWithSafe(Result.success(false)) }
                )
            }
        }
    }

    private suspend fun appUpdateInfo(): AppUpdateInfo? =
        suspendCancellableCoroutine { continuation ->
            appUpdateManager.appUpdateInfo.addOnCompleteListener(AppUpdateInfoTaskListener(continuation))
        }

    private suspend fun waitForDownloadAndInstallFlexible(): InAppUpdateResult {
        withContext(Dispatchers.Main) { showDownloadingToast() }
        val status = try {
            suspendCancellableCoroutine<InstallStatusResult> { continuation ->
                val listener = InstallStateListener(continuation, this)
                installStateListener = listener
                appUpdateManager.registerListener(listener)
                continuation.invokeOnCancellation { waitForDownloadAndInstallFlexibleStep4() }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            waitForDownloadAndInstallFlexibleStep3()
            withContext(Dispatchers.Main) { showDownloadFailedToast() }
            return InAppUpdateResult.Failed(e.message)
        } finally {
            waitForDownloadAndInstallFlexibleStep4()
        }
        return when (status) {
            InstallStatusResult.Downloaded -> confirmInstall(false)
            InstallStatusResult.Installed -> InAppUpdateResult.Installed
            InstallStatusResult.Cancelled -> InAppUpdateResult.Cancelled
            is InstallStatusResult.Failed -> {
                withContext(Dispatchers.Main) { onDownloadFailed() }
                InAppUpdateResult.Failed(status.reason)
            }
        }
    }

    /** Asks to install a downloaded update; installing restarts the app. */
    private suspend fun confirmInstall(wasUpdateAlreadyDownloaded: Boolean): InAppUpdateResult =
        when (showInstallConfirmationDialog(wasUpdateAlreadyDownloaded)) {
            ConfirmationDialogResult.SUCCESS -> {
                appUpdateManager.completeUpdate()
                InAppUpdateResult.Installed
            }
            ConfirmationDialogResult.CANCELLED -> InAppUpdateResult.Downloaded
            ConfirmationDialogResult.FAILED, null -> InAppUpdateResult.Failed("install not confirmed")
        }

    open suspend fun showInstallConfirmationDialog(wasUpdateAlreadyDownloaded: Boolean): ConfirmationDialogResult? {
        val activity = currentActivity() ?: return ConfirmationDialogResult.FAILED
        return withContext(Dispatchers.Main) {
            showInstallConfirmationDialogLambda(activity, wasUpdateAlreadyDownloaded)
        }
    }

    open fun showInstallConfirmationDialog(
        activity: Activity,
        wasUpdateAlreadyDownloaded: Boolean,
        onConfirm: () -> Unit,
        onDismiss: () -> Unit
    ) {
        showDownloadSuccessSnackbar(activity, wasUpdateAlreadyDownloaded, onConfirm, onDismiss)
    }

    internal fun logWaitForDownloadNewerApisFailed() {
        Log.w(TAG, "waiting for the flexible download failed")
    }

    internal fun finishWaitForDownloadFlexible() {
        installStateListener?.let { appUpdateManager.unregisterListener(it) }
        installStateListener = null
    }

    private companion object {
        const val TAG = "InAppUpdate"
    }
}
