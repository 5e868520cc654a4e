package com.dalveren.sz.bizcommon.utils;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public final class SizeUtils {

    private SizeUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
