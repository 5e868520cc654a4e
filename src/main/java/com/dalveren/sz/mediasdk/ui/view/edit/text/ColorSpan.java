/*
 * Foreground-color span that TextColorSpans creates per range; drawing is left to
 * ForegroundColorSpan, so only its foreColor tints the text.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

public class ColorSpan extends ForegroundColorSpan {

    public ColorSpan(int backColor, int foreColor) {
        super(foreColor);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
    }
}
