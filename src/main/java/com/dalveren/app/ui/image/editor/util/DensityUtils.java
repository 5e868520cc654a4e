package com.dalveren.app.ui.image.editor.util;

import android.content.Context;

/** Converts dp to pixels for the screen's density. */
public final class DensityUtils {
    private DensityUtils() {
    }

    /** The pixel size of dp density-independent pixels, rounded to the nearest pixel. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
