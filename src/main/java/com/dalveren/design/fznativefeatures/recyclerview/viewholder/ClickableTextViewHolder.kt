/*
 * Binds a clickable text item: title, optional description and a row click that runs the item's
 * callback via ItemClickListener.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.dalveren.design.fznativefeatures.ResourceIds
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

class ClickableTextViewHolder (itemView: View): BaseItemViewHolder(itemView) {
    init {
        val typedValue = TypedValue()
        // Uses the theme's selectable-item background so presses show feedback.
        itemView.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        itemView.setBackgroundResource(typedValue.resourceId)
    }

    override fun bind(item: ListItem) {
        super.bind(item)
        // Throws ClassCastException for any other item type.
        item as ListItem.TextClickItem

        itemView.requireViewById<TextView>(ResourceIds.textClickTitle).text = item.key
        itemView.requireViewById<TextView>(ResourceIds.textClickTitle).setTextColor(item.textColor)

        // Visibility is set on both branches because rows are recycled; otherwise a row without a
        // description could show an earlier item's text.
        item.description?.also {
            itemView.requireViewById<TextView>(ResourceIds.textClickDescription).text = item.description
            itemView.requireViewById<TextView>(ResourceIds.textClickDescription).setTextColor(item.descriptionColor)
            itemView.requireViewById<TextView>(ResourceIds.textClickDescription).visibility = View.VISIBLE
        } ?: run {
            itemView.requireViewById<TextView>(ResourceIds.textClickDescription).visibility = View.GONE
        }
        // Reset on each bind so recycled rows call the current item's callback.
        itemView.setOnClickListener(ItemClickListener(item))
    }
}
