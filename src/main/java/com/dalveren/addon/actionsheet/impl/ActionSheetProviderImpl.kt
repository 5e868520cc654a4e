/*
 * Default ActionSheetCreator built on MaterialDialog. It lists the titles of the request's items
 * and sends a tap to callback.onSelect with the item's position. A cancel goes to
 * callback.onCancel. It shows the dialog and returns it, so callers can dismiss it later.
 */
package com.dalveren.addon.actionsheet.impl

import android.app.Dialog
import android.content.Context
import com.dalveren.addon.actionsheet.ActionSheetCallback
import com.dalveren.addon.actionsheet.ActionSheetCreator
import com.dalveren.addon.actionsheet.proto.ActionSheetRequest
import com.dalveren.materialdialogs.MaterialDialog

class ActionSheetProviderImpl : ActionSheetCreator {

    override fun createActionSheet(context: Context, request: ActionSheetRequest, callback: ActionSheetCallback): Dialog {
        // Null items give an empty array. Titles keep request order, so position 0 is the first
        // item.
        val items = request.items?.map { it.title }?.toTypedArray() ?: arrayOf()
        val title = request.title

        return MaterialDialog.Builder(context)
            .apply {
                items(*items)
                itemsCallback(ItemClickListener(callback))
                cancelListener(CancelListener(callback))
                // if title is blank, no title will be shown.
                if (!title.isNullOrBlank()) {
                    title(title)
                }
            }
            .build()
            .apply { show() }
    }

}
