/*
 * Collects tooltip settings through chained setters that each return the builder, then build()
 * copies them into a TooltipConfig wrapped in a Tooltip. Colors, duration, delay and direction are
 * fixed values here; only text, style, gravity and the arrow flag can be changed.
 */
package com.dalveren.design.tooltip

import android.graphics.Color
import android.view.View

class TooltipBuilder(val targetView: View) {
    val backgroundColor: Int = Color.parseColor("#EE4D2D")
    val shadowColor: Int = Color.argb(150, 188, 1, 24)
    var text = ""
        private set
    val duration = 5000L
    val delay = 900L
    val direction = 2
    var style: TooltipListener? = null
        private set
    var gravity = 0
        private set

    var isArrow: Boolean = false
        private set

    fun enableArrow(): TooltipBuilder {
        isArrow = true;
        return this;
    }

    fun setStyle(style: TooltipListener?): TooltipBuilder {
        this.style = style
        return this
    }

    fun setGravity(gravity: Int): TooltipBuilder {
        this.gravity = gravity
        return this
    }

    fun setText(text: String): TooltipBuilder {
        this.text = text
        return this
    }

    /**
     * Values are read at this moment, so setter calls made after build() do not reach the returned
     * Tooltip.
     */
    fun build(): Tooltip {
        return Tooltip(TooltipConfig(this))
    }
}
