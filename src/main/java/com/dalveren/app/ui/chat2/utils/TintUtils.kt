/*
 * Tints or untints an ImageView's current drawable, and does nothing when it has no drawable.
 */
@file:JvmName("TintUtils")

package com.dalveren.app.ui.chat2.utils

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.ImageView

fun setImageTint(color: Int?, target: ImageView) {
    val drawable = target.drawable ?: return
    // SRC_ATOP tints only the drawable's opaque pixels, and null clears the filter.
    if (color != null) {
        drawable.setColorFilter(
            PorterDuffColorFilter(
                color,
                PorterDuff.Mode.SRC_ATOP
            )
        )
    } else {
        drawable.clearColorFilter()
    }
}
