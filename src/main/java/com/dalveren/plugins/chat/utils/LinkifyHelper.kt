/*
 * Scans a TextView's text for web URLs and attaches a LinkClickableSpan to each one that carries
 * an http or https scheme. It then installs a movement method so those spans react to taps.
 */
package com.dalveren.plugins.chat.utils

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.widget.TextView

object LinkifyHelper {

    // Makes http(s) URLs clickable; returns the last URL match if any link was made clickable.
    fun linkify(textView: TextView, color: Int, onLinkClicked: () -> Unit): String? {
        var lastMatch: String? = null

        val spannable = SpannableString.valueOf(textView.text)
        val urlMatcher = Patterns.WEB_URL.matcher(spannable)
        var containsAnyLink = false
        while (urlMatcher.find()) {
            val leftNdx = urlMatcher.start()
            val rightNdx = urlMatcher.end()
            val match = urlMatcher.group(0)
            // Recorded before the scheme check, so the returned string is the last URL-like match
            // overall, which may be a scheme-less one after the final clickable link.
            lastMatch = match
            if (!match.startsWith("http://") && !match.startsWith("https://")) {
                continue
            }

            containsAnyLink = true
            spannable.setSpan(
                    LinkClickableSpan(color, onLinkClicked),
                    leftNdx,
                    rightNdx,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (containsAnyLink) {
            textView.text = spannable
            val m = textView.movementMethod
            // Clickable spans receive taps only through LinkMovementMethod; an existing one is
            // kept, and none is set when linksClickable is false.
            if (m == null || m !is LinkMovementMethod) {
                if (textView.linksClickable) {
                    textView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }

        return if (containsAnyLink) lastMatch else null
    }
}
