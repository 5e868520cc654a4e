/*
 * Binds an input row: the edit field's hint, a button label and an optional description; pressing
 * the button passes the field's current text to the item's callback.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dalveren.design.fznativefeatures.ResourceIds
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

class EditTextViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
    override fun bind(item: ListItem) {
        super.bind(item)
        item as ListItem.EditTextItem
        itemView.requireViewById<EditText>(ResourceIds.editTextView).hint = item.editTextHint
        itemView.requireViewById<Button>(ResourceIds.editTextButton).text = item.buttonText
        // A null description hides the view, so recycled rows drop stale text.
        item.description?.also {
            itemView.requireViewById<TextView>(ResourceIds.editTextDescription).text = it
            itemView.requireViewById<TextView>(ResourceIds.editTextDescription).visibility = View.VISIBLE
        } ?: run {
            itemView.requireViewById<TextView>(ResourceIds.editTextDescription).visibility = View.GONE
        }

        // The text is read at click time, not at bind time, so the callback gets whatever the user
        // has typed.
        itemView.requireViewById<Button>(ResourceIds.editTextButton).setOnClickListener { item.callback(itemView.requireViewById<EditText>(ResourceIds.editTextView).text.toString()) }
    }
}
