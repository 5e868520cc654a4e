/*
 * Adapts a no-argument lambda into a dialog cancel listener that ignores which dialog was
 * cancelled.
 */
package com.dalveren.inappupdate

import android.content.DialogInterface

internal class CancelListener(private val callback: () -> Unit) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        callback.invoke()
    }
}
