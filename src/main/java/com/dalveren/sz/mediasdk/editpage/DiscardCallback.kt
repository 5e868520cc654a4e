package com.dalveren.sz.mediasdk.editpage

import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.ui.view.dialog.ExitConfirmDialog

/**
 * The edit page's answer to "discard edits?" (and, the same, to the game-score and draft questions):
 * leaving reports the give-up and closes the page, staying reports the cancel.
 */
open class DiscardCallback(private val activity: SSZMultipleEditActivity) : ExitConfirmDialog.Callback {

    override fun onConfirm() {
        Logger2.log(TAG, "onConfirm : discard the edits and leave")
        activity.getViewModel().doClosePage()
        activity.finish()
    }

    override fun onCancel() {
        Logger2.log(TAG, "onCancel : stay on the edit page")
        activity.getViewModel().reportEditGiveUpCancel()
    }

    companion object {
        private const val TAG = "DiscardCallback"
    }
}
