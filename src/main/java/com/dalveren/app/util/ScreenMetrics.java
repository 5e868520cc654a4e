package com.dalveren.app.util;

import android.content.res.Resources;

/**
 * Sizes taken from the screen. A view whose height changes by at least
 * {@link #keyboardHeightThreshold} (a quarter of the screen height, as the text-sticker layout
 * reckons it) saw the soft keyboard open or close.
 */
public final class ScreenMetrics {
    public static final int keyboardHeightThreshold = Resources.getSystem().getDisplayMetrics().heightPixels / 4;

    private ScreenMetrics() {
    }
}
