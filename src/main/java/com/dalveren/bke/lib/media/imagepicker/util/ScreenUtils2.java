package com.dalveren.bke.lib.media.imagepicker.util;

import android.content.Context;

/**
 * Screen sizes the picker's camera screens lay their preview and crop frame out by.
 */
public final class ScreenUtils2 {

    private ScreenUtils2() {
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
