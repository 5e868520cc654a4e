/*
 * Binds a title row by writing the item's key into the title text view, after the base class
 * applies the checked highlight.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import com.dalveren.design.fznativefeatures.ResourceIds
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

/**
 * Shows the title of a title item.
 */
class TitleViewHolder(itemView: View) : BaseItemViewHolder(itemView){

    override fun bind(item: ListItem) {
        super.bind(item)
        // Other item types throw ClassCastException.
        item as ListItem.TitleItem
        itemView.requireViewById<TextView>(ResourceIds.title).text = item.key
    }
}
