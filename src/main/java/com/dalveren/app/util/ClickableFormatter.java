/*
 * Text formatter that turns its input into a styled span which runs the given click listener when
 * any part of the text is tapped.
 */
package com.dalveren.app.util;

import com.amulyakhare.textie.Formatter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.view.View;


public class ClickableFormatter implements Formatter {

    private final View.OnClickListener clickListener;

    public ClickableFormatter(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public SpannedString format(Object obj) {
        // Input must be a CharSequence, or this cast throws ClassCastException.
        CharSequence str = (CharSequence)obj;
        // Null or empty input yields an empty result with no click span.
        if (TextUtils.isEmpty(str)) {
            return new SpannedString("");
        }

        final SpannableString spanStr = new SpannableString(str);
        // The span covers the whole text, from 0 to its length.
        spanStr.setSpan(new ColoredClickableSpan() {
            @Override
            public void onClick(View widget) {
                clickListener.onClick(widget);
            }
        }, 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new SpannedString(spanStr);
    }
}
