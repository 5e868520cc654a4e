/*
 * Stand-in for the TextIE styled-text library (package com.amulyakhare.textie), which no registry
 * serves. The style of one item: colour, size in pixels, bold, underline, strike-through.
 */
package com.amulyakhare.textie;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

public class Format<T> {
    private final T owner;
    private Integer textColor;
    private int textSize;
    private boolean bold;
    private boolean underline;
    private boolean strikethrough;

    Format(T owner) {
        this.owner = owner;
    }

    /** Back to the item this style belongs to. */
    public T done() {
        return owner;
    }

    public Format<T> textColor(int color) {
        textColor = color;
        return this;
    }

    /** Text size in pixels; zero or less keeps the view's own size. */
    public Format<T> textSize(int px) {
        textSize = px;
        return this;
    }

    public Format<T> bold() {
        bold = true;
        return this;
    }

    public Format<T> underline() {
        underline = true;
        return this;
    }

    public Format<T> strikethrough() {
        strikethrough = true;
        return this;
    }

    void applyTo(SpannableStringBuilder text, int start, int end) {
        if (start >= end) {
            return;
        }
        int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (textColor != null) {
            text.setSpan(new ForegroundColorSpan(textColor), start, end, flags);
        }
        if (textSize > 0) {
            text.setSpan(new AbsoluteSizeSpan(textSize), start, end, flags);
        }
        if (bold) {
            text.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        }
        if (underline) {
            text.setSpan(new UnderlineSpan(), start, end, flags);
        }
        if (strikethrough) {
            text.setSpan(new StrikethroughSpan(), start, end, flags);
        }
    }
}
