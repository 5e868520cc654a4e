/*
 * Converts density-independent pixels to whole pixels, truncating any fraction.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import android.content.Context

fun Context.dpToPx(dp: Int): Int {
    return (dp * resources.displayMetrics.density).toInt()
}
