/*
 * Common base for the list's view holders: each subclass calls bind through super first, so the
 * row gets its checked highlight before its own fields are filled.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

abstract class BaseItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
    private fun setHighlight(highlight: Boolean) {
        // Foreground drawables need API 23, so older devices show no highlight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            itemView.foreground = if (highlight) ColorDrawable(Color.argb(0xAC, 0xE5, 0x39, 0x35)) else ColorDrawable(
                Color.argb(0, 0, 0, 0))
        }
    }

    open fun bind(item: ListItem) {
        setHighlight(item.isChecked)
    }
}
