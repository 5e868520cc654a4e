/*
 * Converts a font-weight string into a numeric weight, falling back to 400 for empty or
 * unrecognised input.
 */
package com.dalveren.leego.renderv3.util

import android.text.TextUtils

object DRETextUtil {

    fun getFontWeightOriginal(mFontWeightOriginal: String): Int {
        var fontWeight = 400
        var fontWeightStr = mFontWeightOriginal
        if (TextUtils.isEmpty(fontWeightStr)) {
            fontWeightStr = "normal"
        }
        // For example "600" gives 600, "medium" 500 and "bold" 700, while "800", "lighter" or
        // "Bold" keep 400.
        when (fontWeightStr) {
            "100", "200", "300", "400", "500", "600" -> {
                fontWeight = fontWeightStr.toInt()
            }
            "bold", "700" -> {
                fontWeight = 700
            }
            "medium" -> {
                fontWeight = 500
            }
            "normal" -> {
            }
        }
        return fontWeight
    }
}
