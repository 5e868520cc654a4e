/*
 * Hands the holder's ImageView to the item's callback on each bind, leaving the item to fill it.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.widget.ImageView
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

class ImageViewHolder(private val imageView: ImageView) : BaseItemViewHolder(imageView) {
    override fun bind(item: ListItem) {
        super.bind(item)
        item as ListItem.ImageViewItem

        item.callback(imageView)
    }
}
