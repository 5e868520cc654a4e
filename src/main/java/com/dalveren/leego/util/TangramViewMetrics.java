package com.dalveren.leego.util;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen's size and density, read once when the builder is initialised. */
public final class TangramViewMetrics {
    private static DisplayMetrics metrics;
    /** The design (UED) width the templates are laid out for; one rp is 1/uedScreenWidth of the screen. */
    private static int uedScreenWidth = 750;

    private TangramViewMetrics() {
    }

    public static void initWith(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    private static DisplayMetrics metrics() {
        return metrics != null ? metrics : android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    public static void setUedScreenWidth(int width) {
        uedScreenWidth = width;
    }

    public static int uedScreenWidth() {
        return uedScreenWidth;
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
