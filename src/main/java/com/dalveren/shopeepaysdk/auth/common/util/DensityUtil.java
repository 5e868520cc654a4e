package com.dalveren.shopeepaysdk.auth.common.util;

import android.content.Context;

/**
 * dp to pixel conversion and the screen density of the device.
 */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }
}
