package com.dalveren.bke.lib.toolkit.util;

import android.content.Context;

/**
 * Screen sizes for layouts built in code: dp to pixels, and the width of one cell of the
 * three-column image grid.
 */
public final class DisplayUtils {

    private static final int GRID_COLUMNS = 3;

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The screen width split over the grid's three columns. */
    public static int getItemWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels / GRID_COLUMNS;
    }
}
