package com.dalveren.design.toast.view

import android.app.Activity
import android.view.View
import com.dalveren.design.toast.ToastManager
import com.dalveren.design.toast.ToastRequest

/**
 * One display of a queued toast request. Each display stamps the request with its own start time;
 * once the request's duration has passed it takes itself off screen and reports that time back.
 */
internal abstract class BaseToast(
    protected val request: ToastRequest,
    private val onShowMinDuration: (Long) -> Unit
) {
    private val durationCallback = Runnable {
        detach()
        onShowMinDuration(request.startTimeMillis)
    }

    /** Puts [view] on screen in [activity]; false when it could not be shown. */
    protected abstract fun attach(activity: Activity, view: View): Boolean

    /** Takes the view off screen again. */
    protected abstract fun detach()

    fun show(activity: Activity): Boolean {
        if (activity.isFinishing) {
            return false
        }
        val view = request.inflatePredicate.invoke(activity, request.msg, request.iconResId)
        if (!attach(activity, view)) {
            return false
        }
        request.startTimeMillis = System.currentTimeMillis()
        ToastManager.handler.postDelayed(durationCallback, request.durationMillis)
        return true
    }

    fun dismiss() {
        detach()
    }
}
