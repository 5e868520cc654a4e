package com.dalveren.bke.lib.commonui.util;

import android.content.res.Resources;

/** dp to px with the system display's density, rounded (for sizes fixed before any view exists). */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
