/*
 * Supplies the app-specific screens, toasts, store link and analytics for in-app updates by
 * overriding hooks of InAppUpdateImpl and InAppUpdateChecker. For each update type,
 * showUpdateDialog picks a modal dialog or a snackbar, records an impression, and ends in the
 * caller's onSuccess or onCancel depending on the user's choice. After a flexible download,
 * showDownloadSuccessSnackbar and the nested listener classes carry the install, close and dismiss
 * outcomes back to those callbacks. The forceUpdate flag is shared by isFlexibleEnabled and
 * shouldSkipDialog, and the mutable pageType tags every tracking event. Cancel counts come from
 * inAppUpdateStore.
 */
package com.dalveren.app.inappupdate.impl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.google.android.material.snackbar.Snackbar
import com.dalveren.app.inappupdate.InAppUpdateDialogs
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.app.tracking.trackingv3.DynamicsTracker
import com.dalveren.app.ui.base.ActivityTracker
import com.dalveren.app.util.deeplink.DeepLinkHandler
import com.dalveren.co.R
import com.dalveren.design.snackbar.SnackbarClickListener
import com.dalveren.design.snackbar.SnackbarDismissListener
import com.dalveren.design.snackbar.SnackbarRequestFactory
import com.dalveren.inappupdate.InAppUpdateChecker
import com.dalveren.inappupdate.InAppUpdateImpl
import com.dalveren.inappupdate.model.ActivityResult
import com.dalveren.inappupdate.model.ConfirmationDialogResult
import com.dalveren.inappupdate.model.InAppUpdateType
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.materialdialogs.MaterialDialog
import kotlinx.coroutines.delay

/**
 * Declared open so subclasses can replace any of these hooks; pageType is a var, so events sent
 * after it changes carry the new value.
 */
open class ShopeeInAppUpdate(
    activity: Activity,
    inAppUpdateStore: InAppUpdateStore,
    currentVersion: Version,
    // overrides the In-App Update strategy: no flexible update, dialog always skipped
    private val forceUpdate: Boolean,
    protected val activityTracker: ActivityTracker,
    var pageType: String
) : InAppUpdateImpl(activity, inAppUpdateStore, currentVersion), InAppUpdateChecker {

    /**
     * Records that the user reached an update flow. Immediate flows log a plain impression,
     * flexible flows log the stored cancel count, and any other type sends nothing.
     */
    override fun trackLanding(updateType: InAppUpdateType) {
        when (updateType) {
            // user landing immediate dialog page
            InAppUpdateType.IMMEDIATE -> {
                DynamicsTracker.trackImpression(
                    pageType,
                    "inapp_immediate_landing"
                )
            }
            InAppUpdateType.FLEXIBLE -> {
                DynamicsTracker.trackCancelCount(
                    pageType,
                    "inapp_flexible_landing",
                    inAppUpdateStore.cancelCountValue
                )
            }
            else -> {
                // no op
            }
        }
    }

    /**
     * withButtons chooses between the short two-button prompt and the fuller release-notes dialog.
     * Each branch that shows UI records its impression right after requesting the dialog,
     * independent of which button is pressed later.
     */
    override fun showUpdateDialog(
        activity: Activity,
        inAppUpdateType: InAppUpdateType,
        withButtons: Boolean,
        onSuccess: () -> Unit,
        onCancel: () -> Unit
    ) {
        if (withButtons) {
            when (inAppUpdateType) {
                InAppUpdateType.IMMEDIATE -> {
                    InAppUpdateDialogs.showSimpleDialog(
                        activity,
                        R.string.sp_in_app_update_immediate_dialog_content,
                        R.string.sp_in_app_update_btn,
                        R.string.sp_in_app_update_immediate_dialog_negative_btn,
                        object : MaterialDialog.ButtonCallback() {
                            override fun onPositive(dialog: MaterialDialog) {
                                dialog.dismiss()
                                DynamicsTracker.trackPageClick(
                                    pageType,
                                    "inapp_immediate_popup",
                                    "update_button"
                                )
                                onSuccess()
                            }

                            override fun onNegative(dialog: MaterialDialog) {
                                dialog.dismiss()
                                DynamicsTracker.trackPageClick(
                                    pageType,
                                    "inapp_immediate_popup",
                                    "cancel_button"
                                )
                                onCancel()
                            }
                        }, false)
                    // Sent once the dialog is requested, before any button press, so impressions
                    // can outnumber clicks.
                    DynamicsTracker.trackImpression(
                        pageType,
                        "inapp_immediate_popup"
                    )
                }
                InAppUpdateType.FLEXIBLE -> {
                    // With buttons requested, a flexible update shows no prompt and is accepted
                    // straight away, with no tracking.
                    onSuccess()
                }
                else -> {
                }
            }
        } else {
            // Taken from AppInfoHelper rather than the currentVersion argument; a full version of
            // 3.1.2 would display as "V3.1.2".
            val version = "V" + AppInfoHelper.getFullVersion()
            when (inAppUpdateType) {
                InAppUpdateType.IMMEDIATE -> {
                    InAppUpdateDialogs.showUpdateDialog(
                        activity,
                        R.drawable.ic_shopee_dialog_force_update,
                        R.string.sp_in_app_update_immediate_dialog_title,
                        version,
                        R.string.sp_in_app_update_in_this_release_title,
                        R.string.sp_in_app_update_in_this_release_content,
                        R.string.sp_in_app_update_btn,
                        object : MaterialDialog.ButtonCallback() {
                            override fun onNegative(dialog: MaterialDialog) {
                                dialog.dismiss()
                                onCancel()
                            }

                            override fun onPositive(dialog: MaterialDialog) {
                                dialog.dismiss()
                                DynamicsTracker.trackPageClick(
                                    pageType,
                                    "immediate_landing",
                                    "update_button"
                                )
                                onSuccess()
                            }
                        }, false)
                    DynamicsTracker.trackImpression(
                        pageType,
                        "immediate_landing"
                    )
                }
                InAppUpdateType.FLEXIBLE -> {
                    // Under forceUpdate this is always false, so a forced flexible update gets the
                    // dialog with a cancel button instead of the snackbar.
                    if (isFlexibleEnabled()) {
                        val tracker = DynamicsTracker
                        // The page type is resolved against the showing activity, so snackbar
                        // events may carry a different tag than the dialog events, which use
                        // pageType directly.
                        val activityPageType = tracker.resolvePageType(activity, pageType)
                        val request = SnackbarRequestFactory.createRequest(
                            activity.getString(R.string.sp_in_app_update_available_msg),
                            activity
                        )
                        // The snackbar stays for 5000 ms; if it closes without the action being
                        // pressed, the dismiss listener reports a cancel.
                        request.setDuration(5000)
                        val btnTitle = activity.getString(R.string.sp_in_app_update_btn)
                        request.setAction(btnTitle, ExceedThresholdListener(activityPageType, onSuccess), true)
                        request.setDismissListener(FlexiblePopupDismissListener(onCancel))
                        request.show()
                        tracker.trackImpression(activityPageType, "flexible_popup")
                    } else {
                        InAppUpdateDialogs.showUpdateDialogWithButtons(
                            activity,
                            R.drawable.ic_shopee_dialog_force_update,
                            R.string.sp_in_app_update_immediate_dialog_title,
                            version,
                            R.string.sp_in_app_update_in_this_release_title,
                            R.string.sp_in_app_update_in_this_release_content,
                            R.string.sp_in_app_update_btn,
                            R.string.sp_in_app_update_flexible_dialog_negative_btn,
                            object : MaterialDialog.ButtonCallback() {
                                override fun onNegative(dialog: MaterialDialog) {
                                    dialog.dismiss()
                                    // Counts this press on top of the stored value: with 2 cancels
                                    // stored, 3 is sent. The update button below sends the stored
                                    // value unchanged.
                                    DynamicsTracker.trackCancel(
                                        pageType,
                                        "flexible_landing",
                                        "cancel_button",
                                        inAppUpdateStore.cancelCountValue + 1
                                    )
                                    onCancel()
                                }

                                override fun onPositive(dialog: MaterialDialog) {
                                    dialog.dismiss()
                                    DynamicsTracker.trackCancel(
                                        pageType,
                                        "flexible_landing",
                                        "update_button",
                                        inAppUpdateStore.cancelCountValue
                                    )
                                    onSuccess()
                                }
                            }, false)
                        DynamicsTracker.trackImpression(
                            pageType,
                            "flexible_landing"
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    /**
     * Offers installation of an already downloaded flexible update. Install leads to onSuccess,
     * while close, dismissal or a finishing activity lead to onCancel.
     */
    override fun showDownloadSuccessSnackbar(
        activity: Activity,
        forceDialog: Boolean,
        onSuccess: () -> Unit,
        onCancel: () -> Unit
    ) {
        // Uses whichever activity is resumed at call time, which may differ from the activity
        // argument if the user moved on while the download ran.
        val activityCompat = activityTracker.resumedActivity
        // A finishing screen cannot host the bar, so the flow is reported as cancelled and nothing
        // is shown.
        if (activityCompat.isFinishing) {
            onCancel()
            return
        }
        val tracker = DynamicsTracker
        val activityPageType = tracker.resolvePageType(activityCompat, pageType)
        val request = SnackbarRequestFactory.createRequest(
            activityCompat.getString(R.string.sp_in_app_update_download_successful_msg),
            activityCompat
        )
        // Shown for 8000 ms. The install text is set as a clickable label whose listener dismisses
        // the bar before calling onSuccess.
        request.setDuration(8000)
        request.setText(activityCompat.getString(R.string.sp_in_app_update_install_btn))
        request.setClickListener(InstallClickListener(activityPageType, onSuccess))
        request.setActionIcon(
            R.drawable.ic_close_white,
            CloseClickListener(activityPageType, onCancel),
            true
        )
        // Runs onCancel whenever the bar goes away, including when the 8000 ms run out with no
        // press.
        request.setDismissListener(CancelDismissListener(onCancel))
        request.show()
        // Sent with false here, while onDownloadFailed sends true under the same event name.
        tracker.trackDownloadFailed(activityPageType, "inapp_flexible_popup", false)
    }

    override fun showDownloadingToast() {
        ToastManager.getInstance().showResourceToast(R.string.sp_in_app_update_downloading_msg)
    }

    override fun showDownloadFailedToast() {
        ToastManager.getInstance().showResourceToast(R.string.sp_in_app_update_download_failed_msg)
    }

    /**
     * Opens a fixed URL through an ACTION_VIEW intent; nothing happens if the base class no longer
     * holds an activity.
     */
    override fun openStorePage() {
        val activity = this.activity
        activity?.startActivity(
            Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse("http://app.appsflyer.com/com.dalveren.co"))
        )
    }

    /**
     * forceUpdate wins over the base class rule; otherwise the base class decides.
     */
    override fun isFlexibleEnabled(): Boolean {
        return if (forceUpdate) {
            false
        } else {
            super.isFlexibleEnabled()
        }
    }

    /**
     * With forceUpdate off, the decision and the checkOnly flag pass straight to the base class.
     */
    override fun shouldSkipDialog(checkOnly: Boolean): Boolean {
        return if (forceUpdate) {
            true
        } else {
            super.shouldSkipDialog(checkOnly)
        }
    }

    /**
     * Needs the device to report the Play Store as available and an SDK level of at least 21
     * (Lollipop).
     */
    override fun isSupported(): Boolean {
        return ("play" == "play" &&
            DeepLinkHandler.isPlayStoreAvailable() &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
    }

    override fun onUpdateActivityResult(inAppUpdateType: InAppUpdateType, activityResult: ActivityResult) {
        // Results of immediate updates and unknown errors are not tracked; only flexible results
        // with a known outcome go on.
        if (inAppUpdateType == InAppUpdateType.IMMEDIATE || activityResult == ActivityResult.UNKNOWN_ERROR) {
            return
        }
        val dialogTitlePageType = "inapp_flexible_landing"
        var buttonType = "cancel_button"
        // SUCCESS sends the stored count with update_button. Any other known result counts as one
        // more cancel: with 0 stored, 1 is sent with cancel_button.
        var cancelCount = inAppUpdateStore.cancelCountValue
        when (activityResult) {
            ActivityResult.SUCCESS -> {
                buttonType = "update_button"
            }
            else -> {
                cancelCount += 1
            }
        }
        DynamicsTracker.trackCancel(
            pageType,
            dialogTitlePageType,
            buttonType,
            cancelCount
        )
    }

    /**
     * Shows the same toast as showDownloadFailedToast and also records the failure against the
     * resumed activity's page type, with the flag set to true.
     */
    override fun onDownloadFailed() {
        ToastManager.getInstance().showResourceToast(R.string.sp_in_app_update_download_failed_msg)
        val tracker = DynamicsTracker
        val activityPageType = tracker.resolvePageType(activityTracker.resumedActivity, pageType)
        tracker.trackDownloadFailed(activityPageType, "inapp_flexible_popup", true)
    }

    /**
     * Action for the flexible-update snackbar. It tracks the click under exceed_threshold and
     * hands control to onSuccess without dismissing the bar itself.
     */
    class ExceedThresholdListener(private val pageType: String, private val onSuccess: () -> Unit) : SnackbarClickListener {
        override fun onClick(bar: Snackbar) {
            DynamicsTracker.trackClick(
                pageType,
                "exceed_threshold",
                "update_button"
            )
            onSuccess()
        }
    }

    /**
     * Install action. It dismisses the bar first, then tracks the click, then calls onSuccess.
     */
    class InstallClickListener(private val pageType: String, private val onSuccess: () -> Unit) : SnackbarClickListener {
        override fun onClick(bar: Snackbar) {
            bar.dismiss()
            DynamicsTracker.trackClick(
                pageType,
                "inapp_flexible_popup",
                "install_button"
            )
            onSuccess()
        }
    }

    /**
     * Close icon on the download-complete bar; it reports close_button and calls onCancel without
     * dismissing the bar.
     */
    class CloseClickListener(private val pageType: String, private val onCancel: () -> Unit) : SnackbarClickListener {
        override fun onClick(bar: Snackbar) {
            DynamicsTracker.trackClick(
                pageType,
                "inapp_flexible_popup",
                "close_button"
            )
            onCancel()
        }
    }

    /**
     * Reports any dismissal of the download-complete bar as a cancel; it is registered alongside
     * the install and close listeners.
     */
    class CancelDismissListener(private val onCancel: () -> Unit) : SnackbarDismissListener {
        override fun onDismissed(bar: Snackbar) {
            onCancel()
        }

    }

    /**
     * Same behaviour as CancelDismissListener, registered on the flexible-update snackbar so that
     * a timeout or swipe there counts as a cancel.
     */
    class FlexiblePopupDismissListener(private val onCancel: () -> Unit) : SnackbarDismissListener {
        override fun onDismissed(bar: Snackbar) {
            onCancel()
        }

    }

    /**
     * Suspends for 2000 ms before the base confirmation dialog. The delay does not block a thread,
     * and if the coroutine is cancelled during the wait, the dialog is never requested.
     */
    override suspend fun showInstallConfirmationDialog(wasUpdateAlreadyDownloaded: Boolean): ConfirmationDialogResult? {
        delay(2000L)
        return super.showInstallConfirmationDialog(wasUpdateAlreadyDownloaded)
    }
}
