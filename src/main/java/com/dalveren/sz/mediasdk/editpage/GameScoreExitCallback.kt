package com.dalveren.sz.mediasdk.editpage

import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.ui.view.dialog.ExitConfirmDialog

/**
 * The edit page's answer to "leave the game?" (a video shot with a coin-game magic): leaving gives
 * up the edits and the score and closes the page; staying keeps both.
 */
class GameScoreExitCallback(private val activity: SSZMultipleEditActivity) : ExitConfirmDialog.Callback {

    override fun onConfirm() {
        Logger2.log(TAG, "onConfirm : leave the game and the edit page")
        activity.getViewModel().doClosePage()
        activity.finish()
    }

    override fun onCancel() {
        Logger2.log(TAG, "onCancel : stay in the game")
        activity.getViewModel().reportEditGiveUpCancel()
    }

    companion object {
        private const val TAG = "GameScoreExitCallback"
    }
}
