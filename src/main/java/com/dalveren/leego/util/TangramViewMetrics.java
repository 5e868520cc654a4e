package com.dalveren.leego.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size and density, read once when the builder is initialised. */
public final class TangramViewMetrics {
    private static DisplayMetrics metrics;

    private TangramViewMetrics() {
    }

    public static void initWith(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        return metrics != null ? metrics : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    public static int screenWidth() {
        return metrics().widthPixels;
    }

    public static int screenHeight() {
        return metrics().heightPixels;
    }

    public static float screenDensity() {
        return metrics().density;
    }
}
