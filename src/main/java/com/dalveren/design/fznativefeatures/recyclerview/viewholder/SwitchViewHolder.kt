/*
 * Binds a switch row: label, optional secondary text and enabled state; tapping the row or the
 * switch reports the new state to the item's callback.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.dalveren.design.fznativefeatures.ResourceIds
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

class SwitchViewHolder(itemView: View) : BaseItemViewHolder(itemView){
    override fun bind(item: ListItem) {
        super.bind(item)
        item as ListItem.SwitchItem
        itemView.requireViewById<TextView>(ResourceIds.primary_text).text = item.key
        // The no-op listener is swapped in before initialValue is restored, so the previous item's
        // listener on a recycled row does not fire for this change.
        itemView.requireViewById<SwitchCompat>(ResourceIds.checkbox).setOnCheckedChangeListener(NoOpCheckedListener)
        itemView.requireViewById<SwitchCompat>(ResourceIds.checkbox).isChecked = item.initialValue

        // Cleared first so recycled rows keep no stale description.
        itemView.requireViewById<TextView>(ResourceIds.secondary_text).text = null
        item.description?.also {
            itemView.requireViewById<TextView>(ResourceIds.secondary_text).text = it
        }

        // Compared with true, so a null flag leaves the row enabled.
        if (item.disableSwitch == true) {
            itemView.isEnabled = false
            itemView.requireViewById<SwitchCompat>(ResourceIds.checkbox).isEnabled = false
        } else {
            itemView.isEnabled = true
            itemView.requireViewById<SwitchCompat>(ResourceIds.checkbox).isEnabled = true
        }

        itemView.setOnClickListener {
            itemView.requireViewById<SwitchCompat>(ResourceIds.checkbox).isChecked =
                !itemView.requireViewById<SwitchCompat>(ResourceIds.checkbox).isChecked
            item.callback(itemView.requireViewById<SwitchCompat>(ResourceIds.checkbox).isChecked)
        }
        // Attached last, once the initial state is set, so only later changes reach the callback.
        itemView.requireViewById<SwitchCompat>(ResourceIds.checkbox).setOnCheckedChangeListener(SwitchCheckedListener(item))
    }
}
