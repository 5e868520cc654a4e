package com.dalveren.sz.mediasdk.effects.multiple

import android.view.View
import com.dalveren.sz.mediasdk.effects.EffectTrackUtils
import com.dalveren.sz.mediasdk.mediautils.utils.log.Logger2
import com.dalveren.sz.mediasdk.trim.MediaTrimTopView
import com.dalveren.sz.mediasdk.ui.view.dialog.ExitConfirmDialog
import com.dalveren.sz.mediasdk.voiceover.SSZVoiceoverMediaFrameView

private const val TAG = "SSZMultipleEffectActivity"

/** The undo button: takes the effect placed last off the video. */
class BackClickListener(private val activity: SSZMultipleEffectActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val viewModel = activity.viewModel
        val list = viewModel.mSelectEffectsList
        if (list.isEmpty()) {
            return
        }
        val removed = list.removeAt(list.size - 1)
        Logger2.info(TAG, "undo effect ${removed.effectEntity?.effectId}")
        activity.track?.cancelAddEffect(
            removed.effectEntity?.effectId ?: "",
            removed.startMillTime,
            removed.endMillTime - removed.startMillTime,
            removed.videoEndMillTime - removed.videoStartMillTime
        )
        activity.updateUndoVisibility()
        activity.updateMask()
    }
}

/** The "discard edits?" answer: leave drops the changes; cancel stays. */
class ExitDialogCallback(private val activity: SSZMultipleEffectActivity) : ExitConfirmDialog.Callback {
    override fun onConfirm() {
        activity.saveAndFinish(false)
    }

    override fun onCancel() {
        Logger2.info(TAG, "exit cancelled")
    }
}

/** The top bar: close asks before leaving; done keeps the effects. */
class MediaTopViewCallback(private val activity: SSZMultipleEffectActivity) : MediaTrimTopView.Callback2 {
    override fun close() {
        activity.exitPage()
    }

    override fun onConfirm() {
        val viewModel = activity.viewModel
        activity.track?.saveEffect(
            EffectTrackUtils.buildVisibleEffectList(viewModel.mSelectEffectsList, viewModel.mTrimVideoParams)
        )
        activity.saveAndFinish(true)
    }
}

/**
 * The frame strip: dragging the play head pauses the video and seeks it (the cursor move is
 * reported); the play state the strip asks for is applied to the player.
 */
class VoiceoverFrameListener(private val activity: SSZMultipleEffectActivity) :
    SSZVoiceoverMediaFrameView.FrameViewListener {

    override fun onDragStart() {
        activity.getVideoPlayer()?.pause()
    }

    override fun onDragEnd() {
        activity.viewModel.mLastSeekPos.takeIf { it >= 0 }?.let { activity.track?.cursorSlide(it) }
    }

    override fun onProgressChanged(progress: Long, isDragging: Boolean, isUser: Boolean) {
        val viewModel = activity.viewModel
        viewModel.mVideoProgress = progress
        if (isUser) {
            viewModel.mLastSeekPos = progress
            viewModel.mNeedStopAtEnd = false
            activity.getVideoPlayer()?.seekTo(progress, true)
        }
    }

    override fun onPlayStateChanged(playState: Boolean) {
        val player = activity.getVideoPlayer() ?: return
        if (playState) player.resume() else player.pause()
    }
}
