/*
 * Handles the positive button of the latest-version dialog. It runs the base dialog handling
 * first, then records a tracking click.
 */
package com.dalveren.app.ui.setting.about

import com.dalveren.app.tracking.trackingv3.DynamicsTracker
import com.dalveren.materialdialogs.MaterialDialog

class VersionUpdateDialogCallback : MaterialDialog.ButtonCallback() {
    override fun onPositive(dialog: MaterialDialog) {
        super.onPositive(dialog)
        DynamicsTracker.trackAboutClick(
            "version_update_popup",
            "ok_button"
        )
    }
}
