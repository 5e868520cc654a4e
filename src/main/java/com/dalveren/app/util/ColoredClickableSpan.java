package com.dalveren.app.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.dalveren.co.R;
import com.ixtefen.android.appkit.tools.ResourceHelper;

/** A clickable span drawn in the app's primary colour, without the underline of a plain link. */
public abstract class ColoredClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ResourceHelper.getColor(R.color.primary));
        ds.setUnderlineText(false);
    }
}
