package com.dalveren.bke.lib.commonui.immersionbar;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.dalveren.bke.lib.commonui.statusbar.StatusBarUtil;

/** Keeps a screen's toolbar clear of the status bar when the window draws under it. */
public final class ToolbarHelper {

    private ToolbarHelper() {
    }

    /**
     * When the content starts at the top of the screen (the window lays out under the status bar),
     * moves the toolbar down by the status bar's height, once.
     */
    public static void fixToolbar(Activity activity, Toolbar toolbar) {
        if (activity == null || toolbar == null) {
            return;
        }
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        boolean underStatusBar = (flags & android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
        if (!underStatusBar || Boolean.TRUE.equals(toolbar.getTag(toolbar.getId()))) {
            return;
        }
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(activity);
        ViewGroup.LayoutParams params = toolbar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBarHeight;
            toolbar.setLayoutParams(params);
        }
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        toolbar.setTag(toolbar.getId(), Boolean.TRUE);
    }
}
