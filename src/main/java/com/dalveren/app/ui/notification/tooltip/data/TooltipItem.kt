package com.dalveren.app.ui.notification.tooltip.data

import android.view.View

/**
 * One tooltip to show: its key, its text and where it points. [anchorProvider] is asked each time
 * the item is handled and answers null once the target is gone. Two items are the same tooltip
 * when their keys match, so an item emitted again moves the shown tooltip instead of being dropped.
 */
class TooltipItem(
    val key: String,
    val text: CharSequence,
    val anchorProvider: () -> View?
) {
    override fun equals(other: Any?): Boolean = other is TooltipItem && other.key == key

    override fun hashCode(): Int = key.hashCode()
}
