package com.dalveren.app.ui.notification.tooltip

import android.content.res.Resources
import android.util.TypedValue
import kotlin.math.roundToInt

/** This many sp in pixels, at the device's font scale. */
fun Int.spToPx(): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, toFloat(), Resources.getSystem().displayMetrics).roundToInt()
