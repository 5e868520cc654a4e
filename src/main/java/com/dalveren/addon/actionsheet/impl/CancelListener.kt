/*
 * Forwards the dialog's cancel event to ActionSheetCallback.onCancel, whichever dialog fired it.
 */
package com.dalveren.addon.actionsheet.impl

import android.content.DialogInterface
import com.dalveren.addon.actionsheet.ActionSheetCallback

internal class CancelListener(
    private val callback: ActionSheetCallback
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        callback.onCancel()
    }

}
