/*
 * Shows a long toast containing the failure message when a log upload reports an error, using the
 * upload action's view context.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.widget.Toast

internal class BindPresenterUploadFailure(private val action: BindPresenterUploadAction) : (String) -> Unit {
    override fun invoke(message: String) {
        Toast.makeText(action.view.context, "Upload failed: $message", Toast.LENGTH_LONG).show()
    }
}
