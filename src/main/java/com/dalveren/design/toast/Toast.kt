/*
 * Shows a message either as a platform Toast carrying a custom inflated view, or as a request
 * queued with ToastManager. The platform path runs only when an activity is resumed and the app's
 * notifications are enabled. Otherwise a ToastRequest is built from the same message, icon and
 * inflater and handed to the manager's queue. A length of 0 means short and any other value means
 * long.
 */
package com.dalveren.design.toast

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.core.app.NotificationManagerCompat

@Suppress("MagicNumber")
class Toast
@JvmOverloads
constructor(
    private val message: String?,
    private val iconResId: Int? = null,
    private val inflatePredicate: ((Activity, String, Int?) -> View) =
        ToastManager::inflate
    ) {

    // Any length other than 0, including negative values, maps to the long 4000 ms duration.
    private fun durationFor(length: Int): Long {
        return if (length == 0) {
            2000L
        } else {
            4000L
        }
    }

    // The default expiry is computed per call from the passed length, so show(1) gives a duration
    // of 4000 ms and an expiry of 40000 ms after the request is created.
    fun show(
        length: Int = 0,
        expireTimeMillis: Long = durationFor(length) * 10,
        toastViewType: ToastViewType? = null
    ) {
        // A null message shows nothing and queues nothing.
        val msg = message ?: return
        val application: Context? =
            ToastManager.currentActivity?.applicationContext

        // When no activity is tracked, application is null and the message is queued instead of
        // shown directly.
        if (application != null && NotificationManagerCompat.from(application).areNotificationsEnabled()) {
            val activity = ToastManager.currentActivity ?: return
            val toast = android.widget.Toast(application)
            toast.view = inflatePredicate.invoke(activity, msg, iconResId)
            // This maps to the platform's two fixed lengths, separate from the millisecond
            // duration that durationFor gives the queued path.
            toast.duration = if (length == 0)
                android.widget.Toast.LENGTH_SHORT
            else
                android.widget.Toast.LENGTH_LONG
            /* Gravity.CENTER :: [gravity=17] is not same as [gravity=7] */
            val gravity = Gravity.FILL_HORIZONTAL
            toast.setGravity(gravity, 0, 0)
            toast.show()
        } else {
            // A startTimeMillis of -1 marks the request as never shown, which
            // ToastRequest.isDisplayable always accepts.
            ToastManager.enqueue(
                ToastRequest(
                    startTimeMillis = -1L,
                    durationMillis = durationFor(length),
                    msg = msg,
                    iconResId = iconResId,
                    inflatePredicate = inflatePredicate,
                    expireTimeMillis = expireTimeMillis,
                    toastViewType = toastViewType
                )
            )
        }
    }

    fun show() {
        show(0)
    }

    // 0 for short, 1 for long
    fun showFor(length: Int) {
        show(length)
    }
}
