/*
 * Finds the status bar height in pixels once and caches it in a static field. Newer platforms take
 * the display cutout's top inset when there is one. Otherwise the framework's internal dimension
 * resource is read through reflection. Any result that is not positive or exceeds 50 dp is
 * replaced with 25 dp.
 */
package com.dalveren.design.statusbar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class StatusBarUtils {
    /**
     * −1 means unset; when something sets it, the 25 dp fallback uses it instead of the display
     * metrics.
     */
    public static float density = -1.0F;
    /**
     * Stays −1 until the first computation; later calls return the cached value whatever context
     * they pass.
     */
    private static int statusBarHeight = -1;

    public StatusBarUtils() {
    }

    public static float dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi over 160 is the scale, so at 480 dpi, 25 dp becomes 75 px.
        return dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int getStatusBarHeight(Context context) {
        if (statusBarHeight == -1) {
            computeStatusBarHeight(context);
        }

        return statusBarHeight;
    }

    private static void computeStatusBarHeight(Context context) {
        // On API 29 and above, the cutout's top safe inset is used when a cutout with a non-zero
        // top inset exists. Otherwise, the reflection path below runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context != null) {
            WindowManager wm = (WindowManager)context.getSystemService("window");
            if (wm != null) {
                DisplayCutout cutout = wm.getDefaultDisplay().getCutout();
                if (cutout != null && cutout.getSafeInsetTop() > 0) {
                    statusBarHeight = cutout.getSafeInsetTop();
                    return;
                }
            }
        }

        // Fall back to the framework's internal status bar dimension via reflection
        Field field = null;
        Object dimens = null;
        try {
            Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
            // The instance serves only as the target for reading the field's value.
            dimens = dimenClass.newInstance();

            // The large variant is tried first on devices this check flags; if that lookup throws,
            // the standard name is used.
            if (DeviceHelper.isLargeStatusBarDevice()) {
                try {
                    field = dimenClass.getField("status_bar_height_large");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (field == null) {
                field = dimenClass.getField("status_bar_height");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (field != null && dimens != null) {
            try {
                // The field holds an int resource id, which is then resolved to a pixel size for
                // this context.
                int heightResId = Integer.parseInt(field.get(dimens).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(heightResId);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        // Also covers the case where every lookup failed and the cache still holds −1. Example: at
        // density 2, a reflected 120 px exceeds the 100 px limit and becomes 50 px.
        if (statusBarHeight <= 0 || statusBarHeight > dpToPx(context, 50.0F)) {
            if (density == -1.0F) {
                statusBarHeight = (int)dpToPx(context, 25.0F);
            } else {
                statusBarHeight = (int)(density * 25.0F + 0.5F);
            }
        }

    }
}
