/*
 * Adapts a text-click item to View.OnClickListener; each click ignores the view and runs the
 * item's callback.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

class ItemClickListener(private val item: ListItem.TextClickItem) : View.OnClickListener {
    override fun onClick(view: View?) {
        item.callback()
    }
}
