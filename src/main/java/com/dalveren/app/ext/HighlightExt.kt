package com.dalveren.app.ext

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * The text with each occurrence of [keyword] in [color] (the chat search's hits in a message),
 * matched ignoring case when [ignoreCase]; the text's own spans stay. An empty keyword or text
 * gives the text as it was.
 */
fun highlightKeyword(text: CharSequence?, keyword: String?, color: Int, ignoreCase: Boolean): CharSequence? {
    if (text.isNullOrEmpty() || keyword.isNullOrEmpty()) {
        return text
    }
    val spannable = SpannableString(text)
    val plain = text.toString()
    var start = plain.indexOf(keyword, 0, ignoreCase)
    while (start >= 0) {
        val end = start + keyword.length
        spannable.setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        start = plain.indexOf(keyword, end, ignoreCase)
    }
    return spannable
}
