package com.dalveren.sz.mediasdk.ui.view.dialog

import android.app.Activity
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.dialog.Dialog2
import com.dalveren.sdk.util.Callback2
import com.dalveren.sz.mediasdk.MediaResourceIds

/**
 * The edit pages' "discard edits?" question when leaving with changes, through the app's dialog
 * module (as the older edit view asks it): leave (1) goes to [Callback.onConfirm], cancel or
 * dismiss (0, 2) to [Callback.onCancel].
 */
class ExitConfirmDialog {

    interface Callback {
        /** Leave without keeping the edits. */
        fun onConfirm()

        /** Stay on the page. */
        fun onCancel()
    }

    fun show(activity: Activity, callback: Callback) {
        ask(activity, ResourceHelper.getString(MediaResourceIds.exitDialogTitle),
            ResourceHelper.getString(MediaResourceIds.exitDialogMessage), callback)
    }

    /**
     * The question when leaving a page whose video plays a coin game: its score is lost on leaving.
     * Leave (1) goes to [Callback.onConfirm], cancel or dismiss to [Callback.onCancel].
     */
    fun showGameScoreExitDialog(activity: Activity, callback: Callback) {
        ask(activity, ResourceHelper.getString(R.string.media_sdk_game_score_exit_dialog_title),
            ResourceHelper.getString(R.string.media_sdk_game_score_exit_dialog_message), callback)
    }

    private fun ask(activity: Activity, title: String, message: String, callback: Callback) {
        val dialog = Dialog2.DialogBuilder()
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setPositiveText(ResourceHelper.getString(MediaResourceIds.exitDialogPositiveText))
            .setNegativeText(ResourceHelper.getString(MediaResourceIds.exit_dialog_negative))
            .build()
        ShopeeSdk.getModules().dialog.showDialog(activity, dialog, Callback2<Int> { result ->
            if (result == 1) callback.onConfirm() else callback.onCancel()
        })
    }
}
