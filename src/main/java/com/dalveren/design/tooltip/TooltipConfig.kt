/*
 * Holds a read-only copy of a TooltipBuilder's values, taken once in the init block, so later
 * changes to the builder are not seen by an existing config; the builder's isArrow flag is exposed
 * here as arrow.
 */
package com.dalveren.design.tooltip

import android.view.View

class TooltipConfig(builder: TooltipBuilder) {
    val targetView: View
    val backgroundColor: Int
    val shadowColor: Int
    val text: String
    val duration: Long
    val delay: Long
    val gravity: Int
    val direction: Int
    val style: TooltipListener?
    val arrow: Boolean

    init {
        targetView = builder.targetView
        backgroundColor = builder.backgroundColor
        shadowColor = builder.shadowColor
        text = builder.text
        duration = builder.duration
        delay = builder.delay
        gravity = builder.gravity
        direction = builder.direction
        style = builder.style
        arrow = builder.isArrow
    }
}
