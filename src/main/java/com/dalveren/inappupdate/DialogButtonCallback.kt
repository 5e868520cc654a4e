/*
 * Internal adapter that turns two lambdas into dialog button handlers, invoking the positive or
 * negative action for the pressed button.
 */
package com.dalveren.inappupdate

import com.dalveren.materialdialogs.MaterialDialog

internal class DialogButtonCallback(
  private val onPositiveAction: () -> Unit,
  private val onNegativeAction: () -> Unit
) : MaterialDialog.ButtonCallback() {
  override fun onNegative(dialog: MaterialDialog) {
    onNegativeAction()
  }

  override fun onPositive(dialog: MaterialDialog) {
    onPositiveAction()
  }
}
