/*
 * Lazily created singleton that applies per-page status bar styles and lays an action bar out
 * under a transparent status bar. pageThemeMap maps a page name to a style, and absent pages fall
 * back to style 0 (dark icons). enabled records whether the last transparency call succeeded and
 * gates the padding returned by getStatusBarPadding.
 */
package com.dalveren.app.util.theme;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.tools.helper.SpacingConstants;
import com.dalveren.app.ui.base.ActionBarHost;

import java.util.HashMap;

public class ThemeManager {
    private static ThemeManager instance = null;

    public static ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    private HashMap<String, Integer> pageThemeMap = new HashMap<>();
    private String currentPage = "";
    /**
     * Becomes false after a failed makeStatusBarTransparent, so no padding is added for a bar that
     * content is not drawn under.
     */
    private boolean enabled = true;

    private ThemeManager() {

    }

    // style 0 uses dark status bar icons, any other style clears them
    private void applyStatusBarStyle(Activity activity, int style) {
        if (style == 0) {
            StatusBarHelper.setDarkIcons(activity);
        } else {
            StatusBarHelper.clearDarkIcons(activity);
        }
    }

    public int getStatusBarPadding(Context context){
        if(isEnabled()) {
            return enabled ? StatusBarHelper.getStatusBarHeight(context) : 0;
        } else {
            return 0;
        }
    }

    public void setPageTheme(Activity activity, String theme) {
        currentPage = theme;
        Integer style = pageThemeMap.get(currentPage);
        if (style == null) {
            style = 0;
        }
        applyStatusBarStyle(activity, style);
    }

    public boolean isEnabled() {
        return true;
    }


    public void makeTransparentStatusBar(Activity activity){
        if(isEnabled()){
            enabled = StatusBarHelper.makeStatusBarTransparent(activity);
        }
    }

    public void makeTransparentWithDarkIcons(Activity activity){
        if(isEnabled()) {
            enabled = StatusBarHelper.makeStatusBarTransparent(activity);
            // Dark icons come after transparency because making the bar transparent replaces the
            // system UI flags that carry the light-status-bar bit.
            StatusBarHelper.setDarkIcons(activity);
        }
    }


    public void applyActionBarInset(Activity activity, ActionBarHost actionBarHost, int style) {
        if(isEnabled()) {
            enabled = StatusBarHelper.makeStatusBarTransparent(activity);

            applyStatusBarStyle(activity, style);

            // The height is the action bar height plus the status bar padding, and that padding is
            // also the top padding, so the contents sit below the bar. For example, 168px plus
            // 72px gives 240px with 72px on top.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(actionBarHost.getActionBar().getLayoutParams().width, SpacingConstants.actionBarHeight + getStatusBarPadding(activity));
            layoutParams.gravity = Gravity.TOP;
            actionBarHost.getActionBar().setPadding(actionBarHost.getActionBar().getPaddingLeft(), getStatusBarPadding(activity), actionBarHost.getActionBar().getPaddingRight(), actionBarHost.getActionBar().getPaddingBottom());
            actionBarHost.getActionBar().setLayoutParams(layoutParams);
        }
    }


}
