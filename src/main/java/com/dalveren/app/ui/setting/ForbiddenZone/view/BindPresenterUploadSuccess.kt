/*
 * Shows a long success toast in the upload action's view context once a log upload reports
 * completion.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.widget.Toast

internal class BindPresenterUploadSuccess(private val action: BindPresenterUploadAction) : () -> Unit {
    override fun invoke() {
        Toast.makeText(action.view.context, "Upload successfully", Toast.LENGTH_LONG).show()
    }
}
