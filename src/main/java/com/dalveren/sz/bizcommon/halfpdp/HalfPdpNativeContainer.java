package com.dalveren.sz.bizcommon.halfpdp;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * The half-screen product panel: a rounded-corner frame at the bottom of the screen holding the
 * React page. It slides in from below; its shown height runs from {@link #INITIAL_HEIGHT}
 * (hidden) to {@link #MAX_HEIGHT} (all of its laid-out height), as fractions of that height.
 */
public class HalfPdpNativeContainer extends CornersFrameLayout {

    public static final float INITIAL_HEIGHT = 0f;
    public static final float MAX_HEIGHT = 1f;

    private float shownHeight = INITIAL_HEIGHT;

    public HalfPdpNativeContainer(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows this fraction of the panel from the bottom; the rest stays below the screen. */
    public void setShownHeight(float fraction) {
        shownHeight = fraction;
        setTranslationY(getHeight() * (MAX_HEIGHT - fraction));
    }

    public float getShownHeight() {
        return shownHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setShownHeight(shownHeight);
    }
}
