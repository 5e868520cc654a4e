package com.dalveren.app.ui.notification.tooltip

import com.dalveren.app.ui.notification.tooltip.data.TooltipItem

/** Told when a tooltip item is shown, when its primary button is tapped and when it goes away. */
interface TooltipListener {
    fun onShow(item: TooltipItem)

    fun onPrimaryClick(item: TooltipItem)

    fun onDismiss()
}
