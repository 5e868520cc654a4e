package com.dalveren.app.util;

import android.content.res.Resources;

/**
 * Screen measures the views share. The chat room's keyboard panel reads a change of its height by at
 * least {@link #MIN_KEYBOARD_HEIGHT} as the soft keyboard opening or closing; smaller changes (a bar
 * shown or hidden) are not.
 */
public final class ScreenConstants {

    /** 100dp in pixels of this screen. */
    public static final int MIN_KEYBOARD_HEIGHT =
            (int) (100 * Resources.getSystem().getDisplayMetrics().density);

    private ScreenConstants() {
    }
}
