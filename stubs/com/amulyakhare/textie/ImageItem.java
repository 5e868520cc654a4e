/*
 * Stand-in for the TextIE styled-text library (package com.amulyakhare.textie), which no registry
 * serves. An inline image (a drawable resource) in a Textie.
 */
package com.amulyakhare.textie;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

public class ImageItem {
    private final Textie parent;
    private final int drawableRes;
    private final int width;
    private final int height;

    private ImageItem(Builder builder) {
        parent = builder.parent;
        drawableRes = builder.drawableRes;
        width = builder.width;
        height = builder.height;
    }

    /** Back to the whole text. */
    public Textie and() {
        return parent;
    }

    void appendTo(SpannableStringBuilder text) {
        Drawable drawable = ContextCompat.getDrawable(parent.getContext(), drawableRes);
        if (drawable == null) {
            return;
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // a side left out keeps the drawable's proportions
        if (width > 0 && height > 0) {
            w = width;
            h = height;
        } else if (height > 0) {
            w = w > 0 && h > 0 ? w * height / h : height;
            h = height;
        } else if (width > 0) {
            h = w > 0 && h > 0 ? h * width / w : width;
            w = width;
        }
        drawable.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        int start = text.length();
        text.append('\uFFFC');
        text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** Describes an image; {@link #add} puts it into the text. */
    public static class Builder {
        private final Textie parent;
        private final int drawableRes;
        private int width;
        private int height;

        Builder(Textie parent, int drawableRes) {
            this.parent = parent;
            this.drawableRes = drawableRes;
        }

        public Builder width(int px) {
            width = px;
            return this;
        }

        public Builder height(int px) {
            height = px;
            return this;
        }

        public ImageItem add() {
            ImageItem item = new ImageItem(this);
            parent.addItem(item);
            return item;
        }
    }
}
