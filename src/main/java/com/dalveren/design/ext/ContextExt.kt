/*
 * Converts dp to pixels using the display density, and reads the default display size, returning
 * 0x0 if that lookup throws.
 */
package com.dalveren.design.ext

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

/**
 * Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 gives 26.75, so 27 px.
 */
fun Context.dpToPx(dp: Int): Int =
    (dp * this.resources.displayMetrics.density + 0.5f).toInt()

fun Context.getScreenSize(): Point = try {
    val wm =
        this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = Point()
    @Suppress("DEPRECATION")
    wm.defaultDisplay.getSize(display)
    display
} catch (e: Exception) {
    Point(0, 0)
}
