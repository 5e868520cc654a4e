/*
 * Sizes a separator row on each bind: full parent width, a height given in dp and converted to
 * pixels by SizeUtils, and the item's background colour.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dalveren.design.fznativefeatures.util.SizeUtils
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

class SpacerViewHolder(itemView: View) : BaseItemViewHolder(itemView) {
    override fun bind(item: ListItem) {
        super.bind(item)
        item as ListItem.SeparatorItem
        itemView.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            SizeUtils.dpToPx(item.height)
        )
        itemView.setBackgroundColor(item.backgroundColor)
    }
}
