/*
 * Forwards each change of the switch's checked state, whether from the user or from code, to the
 * item's callback.
 */
package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.widget.CompoundButton
import com.dalveren.design.fznativefeatures.recyclerview.ListItem

class SwitchCheckedListener(private val item: ListItem.SwitchItem) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        item.callback(isChecked)
    }
}
