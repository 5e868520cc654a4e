package com.dalveren.sz.mediasdk.editpage.trim

import android.view.View

/** The top bar's close button: hands the click to the bar's callback, if one is set. */
class CloseClickListener(private val topView: SSZMultipleTrimTopView) : View.OnClickListener {
    override fun onClick(v: View?) {
        topView.trimTopViewCallback?.close()
    }
}

/** The top bar's save text: confirms the trim through the bar's callback. */
class SaveClickListener(private val topView: SSZMultipleTrimTopView) : View.OnClickListener {
    override fun onClick(v: View?) {
        topView.trimTopViewCallback?.onConfirm()
    }
}

/** The top bar's done icon: confirms the trim through the bar's callback. */
class DoneClickListener(private val topView: SSZMultipleTrimTopView) : View.OnClickListener {
    override fun onClick(v: View?) {
        topView.trimTopViewCallback?.onConfirm()
    }
}

/** Hands the top bar's calls on to the callback the page sets on the trim view. */
class TopViewCallbackAdapter(private val trimView: SSZMultipleTrimView) : TrimTopViewCallback {
    override fun close() {
        trimView.trimTopViewCallback?.close()
    }

    override fun onConfirm() {
        trimView.trimTopViewCallback?.onConfirm()
    }
}
