/*
 * Runs the manual in-app update flow, reported under "setting_about_page", on top of
 * ShopeeInAppUpdate but with its own install confirmation. The suspend confirmation call picks an
 * activity, switches to the main thread and waits until a dialog or snackbar callback resumes it
 * with SUCCESS or CANCELLED. An update that was already downloaded gets a dismissable dialog;
 * otherwise the base snackbar is shown.
 */
package com.dalveren.app.inappupdate.impl

import android.app.Activity
import android.content.DialogInterface
import com.dalveren.app.inappupdate.InAppUpdateDialogs
import com.dalveren.app.tracking.trackingv3.DynamicsTracker
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.co.R
import com.dalveren.inappupdate.model.ConfirmationDialogResult
import com.dalveren.inappupdate.resumeWithSafe
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.materialdialogs.MaterialDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ShopeeInAppManualUpdate(
  activity: Activity,
  inAppUpdateStore: InAppUpdateStore,
  currentVersion: Version,
  activityTracker: ActivityTracker
) : ShopeeInAppUpdate(
  activity,
  inAppUpdateStore,
  currentVersion,
  true,
  activityTracker,
  "setting_about_page"
) {

  override suspend fun showInstallConfirmationDialog(wasUpdateAlreadyDownloaded: Boolean): ConfirmationDialogResult {
    // An already downloaded update uses the activity given at construction; otherwise the
    // tracker's resumed activity is used, and when that is null the result is FAILED and nothing
    // is shown.
    val activity = when {
      wasUpdateAlreadyDownloaded -> this.activity
      else -> activityTracker.resumedActivity
    } ?: return ConfirmationDialogResult.FAILED

    // The dialog is shown on the main thread, and the coroutine stays suspended until one of the
    // callbacks resumes it.
    return withContext(Dispatchers.Main) {
      suspendCancellableCoroutine { continuation ->
        showDownloadSuccessSnackbar(
          activity,
          wasUpdateAlreadyDownloaded,
          onSuccess = { continuation.resumeWithSafe(Result.success(ConfirmationDialogResult.SUCCESS)) },
          onCancel = { continuation.resumeWithSafe(Result.success(ConfirmationDialogResult.CANCELLED)) }
        )
      }
    }
  }

  override fun showDownloadSuccessSnackbar(
    activity: Activity,
    isUpdateDownloaded: Boolean,
    onSuccess: () -> Unit,
    onCancel: () -> Unit
  ) {
    if (isUpdateDownloaded) {
      InAppUpdateDialogs.showDismissableDialog(
        activity,
        R.string.sp_in_app_update_already_downloaded_update,
        R.string.sp_in_app_update_install_now_btn,
        R.string.sp_in_app_update_immediate_dialog_negative_btn,
        PositiveListener(onSuccess),
        DismissListener(onCancel),
        true
      )
    } else {
      super.showDownloadSuccessSnackbar(activity, isUpdateDownloaded, onSuccess, onCancel)
    }
  }

  private class PositiveListener(private val onSuccess: () -> Unit) : MaterialDialog.ButtonCallback(){
    override fun onPositive(dialog: MaterialDialog) {
      super.onPositive(dialog)
      DynamicsTracker.trackAboutClick("update_downloaded_popup", "install_button")
      onSuccess()
    }
  }

  /**
   * Runs on every dismissal of the dialog, so each one is tracked as cancel_button and reported as
   * CANCELLED.
   */
  private class DismissListener(private val onCancel: () -> Unit) : DialogInterface.OnDismissListener{
    override fun onDismiss(di: DialogInterface) {
      DynamicsTracker.trackAboutClick("update_downloaded_popup", "cancel_button")
      onCancel()
    }
  }

  /**
   * Both failure hooks are left empty, so a failed manual download shows no toast and runs no
   * failure handling.
   */
  override fun showDownloadFailedToast() {
    // do nothing
  }

  override fun onDownloadFailed() {
    // do nothing
  }
}
