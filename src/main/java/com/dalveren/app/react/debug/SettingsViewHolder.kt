/*
 * Binds a SettingItem onto the shared two-line settings layout. bind dispatches on the sealed item
 * type to a per-type method. Each of these sets the title, subtitle visibility, colours,
 * background and click handling again, so a recycled view shows no state from its previous row.
 * Group and Detail taps go to the adapter's listener, while ActionItem rows use the listener
 * stored in the item.
 */
package com.dalveren.app.react.debug

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.react.debug.SettingItem.ActionItem
import com.dalveren.app.react.debug.SettingItem.Detail
import com.dalveren.app.react.debug.SettingItem.Group
import com.dalveren.co.R
import java.util.Locale

class SettingsViewHolder(
    view: View,
    private val listener: SettingsAdapter.OnSettingItemClickListener?
) : RecyclerView.ViewHolder(view) {

    private val primaryText: TextView = view.requireViewById(R.id.primary_text)
    private val secondaryText: TextView = view.requireViewById(R.id.secondary_text)
    /**
     * The checkbox and action text ids come from com.facebook.R rather than the app's own R.
     */
    private val checkBox: SwitchCompat = view.requireViewById(com.facebook.R.id.checkbox)
    private val actionText: TextView = view.requireViewById(com.facebook.R.id.action_text)

    /**
     * Done once per holder; no bind method shows these views again, so they stay hidden for every
     * row.
     */
    init {
        checkBox.visibility = View.GONE
        actionText.visibility = View.GONE
    }

    private fun bindAction(item: ActionItem) {
        primaryText.text = item.title
        primaryText.setTextColor(Color.BLACK)
        // A null or empty detail hides the second line so the title is not followed by a blank
        // row.
        secondaryText.visibility = if (item.detail.isNullOrEmpty()) View.GONE else View.VISIBLE
        secondaryText.text = item.detail
        secondaryText.setTextColor(Color.BLACK)
        itemView.setBackgroundColor(Color.WHITE)
        // This replaces any listener set by an earlier binding; the adapter's listener is not used
        // for action rows.
        itemView.setOnClickListener(item.listener)
    }

    private fun bindDetail(item: Detail) {
        primaryText.text = item.title
        primaryText.setTextColor(Color.BLACK)
        // The second line is always shown here, even when detail is null.
        secondaryText.visibility = View.VISIBLE
        secondaryText.text = item.detail
        secondaryText.setTextColor(Color.BLACK)
        itemView.setBackgroundColor(Color.WHITE)
        itemView.setOnClickListener {
            listener?.onSettingItemClick(item)
        }
    }

    private fun bindGroup(item: Group) {
        // Upper-casing uses the device's default locale, so the header text can differ by locale.
        primaryText.text = item.name.uppercase(Locale.getDefault())
        primaryText.setTextColor(Color.WHITE)
        secondaryText.visibility = View.GONE
        // A colour resource, unlike the plain white used by the other row kinds.
        itemView.setBackgroundResource(R.color.complement87)
        itemView.setOnClickListener {
            listener?.onSettingItemClick(item)
        }
    }

    /**
     * SettingItem is sealed, so this when covers every subclass.
     */
    fun bind(item: SettingItem) {
        when (item) {
            is Group -> bindGroup(item)
            is Detail -> bindDetail(item)
            is ActionItem -> bindAction(item)
        }
    }
}
