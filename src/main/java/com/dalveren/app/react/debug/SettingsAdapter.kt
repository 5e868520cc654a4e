/*
 * Adapter for the debug settings list. It holds SettingItem rows replaced in full by setData, and
 * it creates one SettingsViewHolder type for every row kind.
 */
package com.dalveren.app.react.debug

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.co.R

class SettingsAdapter(
    private val listener: OnSettingItemClickListener?
) : RecyclerView.Adapter<SettingsViewHolder>() {

    /**
     * Mixed Group, Detail and ActionItem entries; the holder picks the layout styling per entry.
     */
    private val items = mutableListOf<SettingItem>()

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        // All row kinds share one two-line layout, so viewType is ignored.
        return SettingsViewHolder(
            View.inflate(parent.context, R.layout.settings_two_line_item_layout, FrameLayout(parent.context)),
            listener
        )
    }

    override fun getItemCount() = items.size

    /**
     * Clears before copying, so each call fully replaces the previous rows.
     */
    fun setData(items: List<SettingItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Receives taps on Group and Detail rows; ActionItem rows use their own listener instead.
     */
    interface OnSettingItemClickListener {
        fun onSettingItemClick(item: SettingItem)
    }
}
