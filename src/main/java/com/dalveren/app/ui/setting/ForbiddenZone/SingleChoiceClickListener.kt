/*
 * Dialog listener that reports a choice to the callback only when it differs from the initially
 * checked index, and that dismisses the dialog after every click.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.DialogInterface

internal class SingleChoiceClickListener(private val checkedIndex: Int, private val callback: ServerConfigView.ValueCallback2) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // With checkedIndex 1, tapping row 1 only dismisses, while tapping row 3 calls onValue(3).
        if (checkedIndex != which) {
            callback.onValue(which)
        }
        dialog.dismiss()
    }

}
