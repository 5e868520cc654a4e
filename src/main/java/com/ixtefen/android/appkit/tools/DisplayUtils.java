package com.ixtefen.android.appkit.tools;

import android.util.DisplayMetrics;

/**
 * Converts between dp and pixels with the application's display density.
 */
public final class DisplayUtils {
    private static final DisplayUtils INSTANCE = new DisplayUtils();

    private DisplayUtils() {
    }

    public static DisplayUtils getInstance() {
        return INSTANCE;
    }

    private static DisplayMetrics metrics() {
        return ToolsConfig.application.getResources().getDisplayMetrics();
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public int dpToPx(float dp) {
        return Math.round(dp * metrics().density);
    }

    public int dp(float dp) {
        return dpToPx(dp);
    }

    public int dpToPixel(float dp) {
        return dpToPx(dp);
    }

    /** Pixels back to dp, the unit the script side measures in. */
    public int convertDimension(int px) {
        return Math.round(px / metrics().density);
    }
}
