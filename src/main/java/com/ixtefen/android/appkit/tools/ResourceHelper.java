package com.ixtefen.android.appkit.tools;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Static access to the application's resources ({@link ToolsConfig#application}). The Resources
 * object is kept until {@link #refreshLocale} is called after a language switch.
 */
public final class ResourceHelper {
    private static Resources resources;

    private ResourceHelper() {
    }

    private static synchronized Resources res() {
        if (resources == null) {
            resources = ToolsConfig.application.getResources();
        }
        return resources;
    }

    /** Drops the kept Resources so that strings resolve in the newly chosen language. */
    public static synchronized void refreshLocale() {
        resources = null;
    }

    public static String getString(int id, Object... args) {
        return args.length == 0 ? res().getString(id) : res().getString(id, args);
    }

    public static String string(int id, Object... args) {
        return getString(id, args);
    }

    public static String getFormattedString(int id, Object... args) {
        return getString(id, args);
    }

    public static String formatString(int id, Object... args) {
        return getString(id, args);
    }

    public static int getColor(int id) {
        return res().getColor(id, ToolsConfig.application.getTheme());
    }

    public static int color(int id) {
        return getColor(id);
    }

    public static int resolveColor(int id) {
        return getColor(id);
    }

    public static Drawable getDrawable(int id) {
        return res().getDrawable(id, ToolsConfig.application.getTheme());
    }

    public static Bitmap getBitmap(int id) {
        return BitmapFactory.decodeResource(res(), id);
    }

    public static float getDimension(int id) {
        return res().getDimension(id);
    }

    public static int getDimensionPixelSize(int id) {
        return res().getDimensionPixelSize(id);
    }

    public static int getDimenPixelSize(int id) {
        return getDimensionPixelSize(id);
    }

    public static int getDimenPixels(int id) {
        return getDimensionPixelSize(id);
    }

    public static int getDimen(int id) {
        return getDimensionPixelSize(id);
    }

    public static int dimen(int id) {
        return getDimensionPixelSize(id);
    }

    public static int getInteger(int id) {
        return res().getInteger(id);
    }

    public static boolean getBoolean(int id) {
        return res().getBoolean(id);
    }

    private static DisplayMetrics metrics() {
        return res().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDisplayHeight() {
        return getScreenHeight();
    }

    /** Thumbnails are a third of the screen's narrower side, square. */
    public static int getThumbWidth() {
        return Math.min(getScreenWidth(), getScreenHeight()) / 3;
    }

    public static int getThumbHeight() {
        return getThumbWidth();
    }
}
