package com.dalveren.design.fznativefeatures.util

import android.content.res.Resources
import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Size and feedback helpers of the feature list. Sizes use the system display metrics.
 */
object SizeUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** A short tick of haptic feedback on [view], as for a key press. */
    @JvmStatic
    fun tickHapticFeedback(view: View) {
        view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }
}
