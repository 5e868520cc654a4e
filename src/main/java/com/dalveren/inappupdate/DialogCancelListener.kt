/*
 * Forwards a dialog's cancel event to a plain no-argument callback.
 */
package com.dalveren.inappupdate

import android.content.DialogInterface

internal class DialogCancelListener(private val callback: () -> Unit): DialogInterface.OnCancelListener {
  override fun onCancel(dialog: DialogInterface) {
    callback()
  }
}
