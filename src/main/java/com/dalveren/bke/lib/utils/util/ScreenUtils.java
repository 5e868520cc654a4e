package com.dalveren.bke.lib.utils.util;

import android.content.Context;

/** The real screen height (ScreenUtils3's) and px to dp with a context's density, rounded. */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getRealScreenHeight(Context context) {
        return ScreenUtils3.getRealScreenHeight(context);
    }

    public static int px2dp(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
