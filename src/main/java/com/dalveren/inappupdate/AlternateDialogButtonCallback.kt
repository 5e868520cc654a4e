/*
 * Adapts two plain lambdas to a dialog button callback, running the positive or negative action
 * for whichever button fires.
 */
package com.dalveren.inappupdate

import com.dalveren.materialdialogs.MaterialDialog

class AlternateDialogButtonCallback(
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
