/*
 * Forwards each item collected from NotiTooltip's event flow to handleTooltipItem, in order,
 * inside the collecting coroutine.
 */
package com.dalveren.app.ui.notification.tooltip

import com.dalveren.app.ui.notification.tooltip.data.TooltipItem
import kotlinx.coroutines.flow.FlowCollector

class TooltipCollector(private val tooltip: NotiTooltip) : FlowCollector<TooltipItem> {
    override suspend fun emit(value: TooltipItem) {
        tooltip.handleTooltipItem(value)
    }
}
