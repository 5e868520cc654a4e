package com.dalveren.bke.lib.commonui.immersionbar;

import android.app.Activity;

import com.dalveren.bke.lib.commonui.statusbar.StatusBarUtil;

/** Builder for the system bars of a screen: {@code with(activity).statusBarDarkFont(true).init()}. */
public final class NavigationBarHelper {

    private final Activity activity;
    private boolean statusBarDarkFont;

    private NavigationBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static NavigationBarHelper with(Activity activity) {
        return new NavigationBarHelper(activity);
    }

    /** Dark status bar icons and text (for a light status bar). */
    public NavigationBarHelper statusBarDarkFont(boolean darkFont) {
        this.statusBarDarkFont = darkFont;
        return this;
    }

    /** Applies what was set. */
    public void init() {
        if (statusBarDarkFont) {
            StatusBarUtil.setDarkStatusBarMode(activity);
        } else {
            StatusBarUtil.clearStatusBarDarkMode(activity);
        }
    }
}
