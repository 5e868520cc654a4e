package com.dalveren.app.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Backgrounds set on padded views (the chat bubbles): a nine-patch background replaces the
 * view's padding with its own, so the padding the view had is put back.
 */
public final class ViewUtil {
    private ViewUtil() {
    }

    public static void setBackgroundResource(View view, int resId) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    public static void setBackgroundDrawable(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }
}
