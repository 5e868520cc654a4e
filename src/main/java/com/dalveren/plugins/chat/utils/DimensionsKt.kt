/*
 * Converts a dp value to pixels with the system display metrics, truncating any fraction.
 */
package com.dalveren.plugins.chat.utils

import android.content.res.Resources
import android.util.TypedValue

fun Number.toPx(): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
).toInt()
