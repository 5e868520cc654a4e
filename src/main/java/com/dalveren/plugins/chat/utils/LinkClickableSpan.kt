/*
 * Link span that calls the given callback on tap and, after the default link styling, repaints its
 * text in the given colour.
 */
package com.dalveren.plugins.chat.utils

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkClickableSpan(
    private val color: Int,
    private val onLinkClicked: () -> Unit
) : ClickableSpan() {
    override fun onClick(widget: View) {
        onLinkClicked.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}
