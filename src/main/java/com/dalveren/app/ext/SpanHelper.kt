package com.dalveren.app.ext

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

/** Text spans for the app's labels. */
object SpanHelper {
    /**
     * The text with each occurrence of [part] in [color], and bold when [bold]; an empty or absent
     * part leaves the text plain.
     */
    @JvmStatic
    fun highlight(text: String, part: String?, color: Int, bold: Boolean): CharSequence {
        val spannable = SpannableString(text)
        if (part.isNullOrEmpty()) {
            return spannable
        }
        var start = text.indexOf(part)
        while (start >= 0) {
            val end = start + part.length
            spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) {
                spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            start = text.indexOf(part, end)
        }
        return spannable
    }
}
