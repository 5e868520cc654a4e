/*
 * Shows each SearchDataItem's displayName in a padded, tappable TextView built in code. A tap
 * plays haptic feedback, empties the adapter's list and then passes the item's own position value,
 * not its adapter row, to onItemClick.
 */
package com.dalveren.design.fznativefeatures.search

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.design.fznativefeatures.ColorResources
import com.dalveren.design.fznativefeatures.util.SizeUtils

class SearchAdapter(
    var items: List<SearchDataItem>,
    var onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<SearchAdapter.SearchViewHolder>() {

    inner class SearchViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {
        fun bind(item: SearchDataItem) {
            textView.text = item.displayName
            textView.setOnClickListener {
                SizeUtils.tickHapticFeedback(textView)
                // Clearing and notifying before the callback hides the result list even if
                // onItemClick shows other content.
                items = emptyList()
                notifyDataSetChanged()
                onItemClick(item.position)
            }
        }
    }

    override fun onBindViewHolder(holder: SearchViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchViewHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textSize = 16f

            // 16dp is converted to pixels so the padding scales with screen density.
            val padding = SizeUtils.dpToPx(16)
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(parent.context, ColorResources.colorSecondary))
            val outValue = TypedValue()
            // Resolves the theme's selectableItemBackground so taps get the standard pressed
            // feedback.
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            setBackgroundResource(outValue.resourceId)
        }
        return SearchViewHolder(textView)
    }

    /**
     * The row count follows items, so it drops to zero after any tap.
     */
    override fun getItemCount(): Int = items.size
}
