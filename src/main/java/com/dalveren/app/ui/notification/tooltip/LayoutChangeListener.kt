package com.dalveren.app.ui.notification.tooltip

import android.view.View

/**
 * Hooked on the anchor's root view: when the window lays out again, the shown item is handled
 * again, which moves the tooltip to where its anchor now is (or dismisses it once the anchor is
 * gone).
 */
class LayoutChangeListener(private val tooltip: NotiTooltip) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        val item = tooltip.getItem(tooltip.tooltipPopup) ?: return
        if (tooltip.tooltipPopup.isShowing) {
            tooltip.events.tryEmit(item)
        }
    }
}
