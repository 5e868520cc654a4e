/*
 * Static helpers that make the status bar transparent or colored, switch its icons to dark and
 * back, and work out the status bar height in pixels. setDarkIcons tries up to three mechanisms
 * (reflection in applyMiuiDarkIcons or applyMeizuDarkIcons, or the platform light-status-bar flag)
 * and stores the first that works in darkIconMode, which clearDarkIcons then reuses. The height is
 * computed once and cached. setStatusBarColor replaces the system UI visibility, so dark icons
 * must be applied after it.
 */
package com.dalveren.app.util.theme;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixtefen.android.appkit.tools.DisplayUtils;
import com.dalveren.app.util.DeviceUtils2;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarHelper {

    /**
     * Pixels per dp. While it is left at -1, the 25dp fallback height goes through DisplayUtils
     * instead.
     */
    public static float density = -1f;

    /**
     * -1 means not yet computed. getStatusBarHeight fills it lazily, and later calls reuse it.
     */
    private static int statusBarHeight = -1;

    /**
     * Static, so the mechanism found for one activity is reused for every later one.
     */
    private static int darkIconMode = 0; // 0: unknown, 1: miui, 2: meizu, 3: UI

    /**
     * Replaces the whole system UI visibility. Opening sets the light-status-bar bit, while
     * closing passes LAYOUT_STABLE so that bit drops out. buildUiFlags carries over the current
     * layout and fullscreen bits. Always reports success.
     */
    private static boolean applyUiFlagDarkIcons(Window window, boolean open) {
        final int STATUS_BAR_TEXT_COLOR_FLAG = open ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(buildUiFlags(window, STATUS_BAR_TEXT_COLOR_FLAG));
        return true;
    }

    private static boolean applyMeizuDarkIcons(Window window, boolean open) {
        // Runs first and regardless of the reflection outcome, so the platform flag is set even
        // when the fields below are missing. The returned value reflects only the reflection.
        applyUiFlagDarkIcons(window, open);

        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field, hence getInt(null).
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (open) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
            }
        }

        return result;
    }

    private static boolean applyMiuiDarkIcons(Window window, boolean open) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask. Opening passes the flag as both, and
                // closing passes 0 under the same mask to clear just that bit. A missing class,
                // field or method lands in the catch and yields false.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (open) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }

                result = true;
            } catch (Exception e) {
            }
        }

        return result;
    }

    private static int buildUiFlags(Window window, int STATUS_BAR_TEXT_COLOR_FLAG) {
        // Starts from the icon flag and ORs in each listed bit only if the decor view already has
        // it. Example: current visibility LAYOUT_FULLSCREEN | LAYOUT_STABLE with the light flag
        // gives LIGHT_STATUS_BAR | LAYOUT_FULLSCREEN, because LAYOUT_STABLE is not carried over.
        int flags = STATUS_BAR_TEXT_COLOR_FLAG;

        // Check SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Check SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Check SYSTEM_UI_FLAG_FULLSCREEN
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Check SYSTEM_UI_FLAG_HIDE_NAVIGATION
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Check SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Check SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        flags = addFlagIfSet(window, flags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        return flags;
    }

    public static int getStatusBarHeight(Context context) {

        // If initialization left the value at -1 because there was no context, the next call tries
        // again.
        if (statusBarHeight == -1) {
            initStatusBarHeight(context);
        }
        return statusBarHeight;
    }

    private static void initStatusBarHeight(Context context) {
        // From Q on, a positive top inset from the display cutout wins. An inset of 0 falls
        // through to the resource lookup.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context != null) {
            WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if(wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayCutout cutout = display.getCutout();
                if (cutout != null) {
                    statusBarHeight = cutout.getSafeInsetTop();
                    if (statusBarHeight > 0) {
                        return;
                    }
                }
            }
        }

        if (context == null) {
            return;
        }
        //try to get status bar height
        try {
            //get status bar height
            int resource = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // A missing identifier makes this throw. The exception is caught and leaves the
            // previous value in place.
            statusBarHeight = context.getResources().getDimensionPixelSize(resource);
        } catch (Throwable ignore) {
            ignore.printStackTrace(); }
        //if error
        if (statusBarHeight <= 0 || statusBarHeight > DisplayUtils.getInstance().dpToPx(50)) {
            if (density == -1f) {
                statusBarHeight = DisplayUtils.getInstance().dpToPx(25); // 25dp
            } else {
                statusBarHeight = (int) (density * 25f + 0.5f); // 25dp
            }
        }
    }

    private static boolean isUnsupportedDevice() {
        return DeviceUtils2.isSystemUiRestrictedDevice() || DeviceUtils2.isStatusBarThemingBlocked();
    }

    private static boolean isLegacyDarkModeDevice() {
        return DeviceUtils2.isMiuiFirstGeneration() || DeviceUtils2.isMiuiSecondGeneration()
                || DeviceUtils2.isMiuiThirdGeneration() || DeviceUtils2.isMiuiFourthGeneration();
    }

    private static int addFlagIfSet(Window window, int flags, int flag) {
        // Every bit of flag must be set in the current visibility for it to be copied.
        return (window.getDecorView().getSystemUiVisibility() & flag) == flag ? flags | flag : flags;
    }

    public static boolean clearDarkIcons(Activity activity) {
        if (activity == null) {
            return false;
        }

        // self check
        if (isUnsupportedDevice()) {
            return false;
        }

        // Clears with the mechanism that setDarkIcons recorded. With mode 0 nothing was set, so
        // there is nothing to undo.
        switch (darkIconMode) {
            case 0:
                return true; // Not Set, Always can Clear
            case 1:
                return applyMiuiDarkIcons(activity.getWindow(), false);
            case 2:
                return applyMeizuDarkIcons(activity.getWindow(), false);
            case 3:
                return applyUiFlagDarkIcons(activity.getWindow(), false);
        }

        return true;
    }

    public static boolean setDarkIcons(Activity activity) {
        if (activity == null) {
            return false;
        }

        // self check
        if (isUnsupportedDevice()) {
            return false;
        }

        // Once a mechanism has been found, it is reused even if it now fails, with no fallback to
        // the others.
        if (darkIconMode != 0) {
            // Use same impl as before
            return setDarkIconsByMode(activity, darkIconMode);
        }

        // First time setting
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Probe order is applyMiuiDarkIcons (only on devices detected as legacy), then
            // applyMeizuDarkIcons, then the plain flag on M and later. Below KITKAT, or if every
            // probe fails before M, the mode stays 0 and false is returned.
            if (isLegacyDarkModeDevice()) {
                if (applyMiuiDarkIcons(activity.getWindow(), true)) {
                    darkIconMode = 1;
                    return true;
                }
            }
            if (applyMeizuDarkIcons(activity.getWindow(), true)) {
                darkIconMode = 2;
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                applyUiFlagDarkIcons(activity.getWindow(), true);
                darkIconMode = 3;
                return true;
            }
        }

        return false;
    }

    private static boolean setDarkIconsByMode(Activity activity, int mode) {
        switch (mode) {
            case 1:
                return applyMiuiDarkIcons(activity.getWindow(), true);
            case 2:
                return applyMeizuDarkIcons(activity.getWindow(), true);
            case 3:
                return applyUiFlagDarkIcons(activity.getWindow(), true);
        }
        return false;
    }

    private static boolean isStatusBarColorSupported() {
        return !DeviceUtils2.isStatusBarColorRestricted() && !DeviceUtils2.isSystemUiRestrictedDevice();
    }

    public static boolean makeStatusBarTransparent(Activity activity) {

        return setStatusBarColor(activity,  0x40000000);
    }

    /**
     * Requires a non-null activity, unlike the dark-icon methods. Returns false on unsupported
     * devices and below KITKAT.
     */
    public static boolean setStatusBarColor(Activity activity, int color) {
        if (isUnsupportedDevice()) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // KITKAT only gets a translucent bar, and the color argument is not used.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            Window window = activity.getWindow();
            // Replaces the visibility outright, dropping any light-status-bar bit set earlier, so
            // content is laid out under the bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isStatusBarColorSupported()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // On M and later, when status bar color is supported, the bar is made fully
                // transparent and the color argument is ignored.
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }

        } else {
            return false;
        }

        return true;

    }

}
