package com.dalveren.app.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.app.StyleableIds;

/**
 * An icon drawn in one colour: the colour given in XML (the icon attribute set) or by
 * {@link #setColor(int)} tints the image.
 */
public class ActionImageView extends AppCompatImageView {
    private int color;
    private boolean hasColor;

    public ActionImageView(Context context) {
        this(context, null);
    }

    public ActionImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.iconAttrs);
            hasColor = a.hasValue(0);
            color = a.getColor(0, 0);
            a.recycle();
        }
    }

    /** Applies the colour read from XML once the view is inflated. */
    protected void setupIcon() {
        if (hasColor) {
            setColor(color);
        }
    }

    public void setColor(int color) {
        this.color = color;
        this.hasColor = true;
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /** Shows the icon {@code resId}; tinted with this view's colour when asked and one is set. */
    public void setIcon(int resId, boolean tinted) {
        setImageResource(resId);
        if (tinted && hasColor) {
            setColorFilter(color, PorterDuff.Mode.SRC_IN);
        } else {
            clearColorFilter();
        }
    }

    public int getColor() {
        return color;
    }
}
