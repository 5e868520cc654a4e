/*
 * A single-choice list callback that calls onSelected only when the chosen index differs from
 * initialIndex, and always returns true. With initialIndex 2, choosing 2 does nothing, while
 * choosing 0 calls onSelected(0).
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.view.View
import com.dalveren.materialdialogs.MaterialDialog

internal class SelectionChangeListener(private val initialIndex: Int, private val callback: ForbiddenZoneView.SelectionCallback): MaterialDialog.ListCallbackSingleChoice {
  override fun onSelection(
    dialog: MaterialDialog?,
    view: View?,
    which: Int,
    text: CharSequence?
  ): Boolean {
    if(this.initialIndex != which) {
      callback.onSelected(which)
    }
    return true
  }
}
