/*
 * Builds a SnackbarRequest attached to the activity's android.R.id.content view, the root of its
 * content.
 */
package com.dalveren.design.snackbar

import android.app.Activity
import android.view.View

object SnackbarRequestFactory {

    fun createRequest(message: String?, activity: Activity): SnackbarRequest {
        val view = activity.findViewById<View>(android.R.id.content)
        return SnackbarRequest(message, view)
    }
}
