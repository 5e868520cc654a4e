package com.dalveren.design.toast.view

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.dalveren.design.toast.ToastRequest

/**
 * Draws the toast in a dialog window that neither takes focus nor blocks touches.
 */
internal class DialogToast(request: ToastRequest, onShowMinDuration: (Long) -> Unit) :
    BaseToast(request, onShowMinDuration) {

    private var dialog: Dialog? = null

    override fun attach(activity: Activity, view: View): Boolean {
        val dialog = Dialog(activity)
        dialog.setContentView(view)
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setGravity(Gravity.CENTER)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        return try {
            dialog.show()
            this.dialog = dialog
            true
        } catch (e: WindowManager.BadTokenException) {
            false
        }
    }

    override fun detach() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
