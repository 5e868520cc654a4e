package com.dalveren.design.toast.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalveren.design.toast.ToastRequest

/**
 * Draws the toast as a view centred over the activity's content root.
 */
internal class ViewToast(request: ToastRequest, onShowMinDuration: (Long) -> Unit) :
    BaseToast(request, onShowMinDuration) {

    private var view: View? = null

    override fun attach(activity: Activity, view: View): Boolean {
        val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return false
        root.addView(
            view,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        this.view = view
        return true
    }

    override fun detach() {
        view?.let { (it.parent as? ViewGroup)?.removeView(it) }
        view = null
    }
}
