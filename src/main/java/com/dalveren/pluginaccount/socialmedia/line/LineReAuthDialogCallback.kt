package com.dalveren.pluginaccount.socialmedia.line

import com.dalveren.app.line.LineAuthProxyActivity
import com.dalveren.materialdialogs.MaterialDialog

/**
 * The LINE re-auth prompt's buttons: "allow" opens the LINE login (its result comes back to the
 * activity under request code 30), "later" closes the prompt.
 */
class LineReAuthDialogCallback(private val activity: LineReAuthActivity) : MaterialDialog.ButtonCallback() {

    override fun onPositive(dialog: MaterialDialog) {
        LineAuthProxyActivity.start(activity)
    }

    override fun onNegative(dialog: MaterialDialog) {
        activity.dismissDialog()
    }
}
