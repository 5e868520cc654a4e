package com.dalveren.design.tooltip

/**
 * Callbacks of a [Tooltip]. Every method does nothing unless overridden.
 */
interface TooltipListener {
    /** The tooltip has appeared. */
    fun onShow() {}

    /** The tooltip was hidden, by its timer or by [Tooltip.hide]. */
    fun onHide() {}

    /** The tooltip was dismissed by [Tooltip.dismiss] or a tap on it. */
    fun onDismiss() {}

    /** The tooltip was taken down before it had appeared. */
    fun onReset() {}

    /** The tooltip was tapped. */
    fun onClick() {}
}
