/*
 * Forwards a MaterialDialog list selection to ActionSheetCallback.onSelect with the row's
 * position. That position equals the item's index in the request. The view and the text are
 * ignored.
 */
package com.dalveren.addon.actionsheet.impl

import android.view.View
import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.materialdialogs.MaterialDialog

internal class ItemClickListener (
        private val callback: ActionSheetCallback) : MaterialDialog.ListCallback {

        override fun onSelection(dialog: MaterialDialog?, itemView: View?, position: Int, text: CharSequence?) {
                callback.onSelect(position)
        }

}
