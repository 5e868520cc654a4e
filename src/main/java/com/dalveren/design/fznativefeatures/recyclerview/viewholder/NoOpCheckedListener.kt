package com.dalveren.design.fznativefeatures.recyclerview.viewholder

import android.widget.CompoundButton

/**
 * Holds no state, so one shared instance serves every holder.
 */
object NoOpCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // does nothing; replaces the previous listener while the initial state is set
        return
    }

}
