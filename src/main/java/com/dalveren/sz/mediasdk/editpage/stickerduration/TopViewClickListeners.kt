package com.dalveren.sz.mediasdk.editpage.stickerduration

import android.view.View

/** The top bar's close button: hands the click to the bar's listener, if one is set. */
class CloseClickListener(private val topView: SSZStickerDurationTopView) : View.OnClickListener {
    override fun onClick(v: View?) {
        topView.listener?.close()
    }
}

/** The top bar's save text: confirms the durations through the bar's listener. */
class SaveClickListener(private val topView: SSZStickerDurationTopView) : View.OnClickListener {
    override fun onClick(v: View?) {
        topView.listener?.onConfirm()
    }
}

/** The top bar's done icon: confirms the durations through the bar's listener. */
class DoneClickListener(private val topView: SSZStickerDurationTopView) : View.OnClickListener {
    override fun onClick(v: View?) {
        topView.listener?.onConfirm()
    }
}
