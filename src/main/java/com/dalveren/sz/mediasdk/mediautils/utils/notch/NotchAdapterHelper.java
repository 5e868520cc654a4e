package com.dalveren.sz.mediasdk.mediautils.utils.notch;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchProperty;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.OnNotchCallBack;

/**
 * Lays the media screens out under a transparent status bar, into the display cut-out, and tells
 * them the notch (from the window's cut-out, API 28 and up) and status bar heights they must keep
 * their top bars clear of.
 */
public class NotchAdapterHelper {

    private static final NotchAdapterHelper INSTANCE = new NotchAdapterHelper();

    /**
     * Whether screens go full screen around the notch; a screen that needs it (the cover page)
     * switches it on before asking.
     */
    public static volatile boolean enabled = true;

    public static NotchAdapterHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Goes full screen now and reports the notch; the cut-out is known once the window is
     * attached, so call it when the window has focus.
     */
    public void fullScreenUseStatus(Activity activity, OnNotchCallBack callback) {
        if (!enabled || activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        if (callback != null) {
            callback.onNotchPropertyCallback(readNotch(activity, decor));
        }
    }

    /**
     * As fullScreenUseStatus, from onCreate: the notch is reported once the decor view is laid out.
     */
    public void fullScreenUseStatusForActivityOnCreate(final Activity activity, final OnNotchCallBack callback) {
        if (activity == null) {
            return;
        }
        activity.getWindow().getDecorView().post(() -> fullScreenUseStatus(activity, callback));
    }

    /**
     * Gives the screen its status bar back.
     */
    public static void cancelFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                & ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN));
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private static NotchProperty readNotch(Activity activity, View decor) {
        int statusBarHeight = 0;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(id);
        }
        int notchHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = decor.getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                notchHeight = cutout.getSafeInsetTop();
            }
        }
        return new NotchProperty(notchHeight > 0, notchHeight, statusBarHeight);
    }
}
