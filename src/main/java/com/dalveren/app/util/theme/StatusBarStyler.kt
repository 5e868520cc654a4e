/*
 * Adapts StatusBarHelper to StatusBarController. The style query returns the status bar height
 * converted through DisplayUtils. Style 0 switches to dark icons, and any other value clears them.
 */
package com.dalveren.app.util.theme

import android.app.Activity
import android.content.Context
import com.ixtefen.android.appkit.tools.DisplayUtils
import com.dalveren.addon.statusbar.StatusBarController

class StatusBarStyler : StatusBarController {
    override fun getStatusBarStyle(context: Context): Int {
        return DisplayUtils.getInstance().convertDimension(StatusBarHelper.getStatusBarHeight(context))
    }

    override fun configureStatusBarStyle(activity: Activity, style: Int) {
        if (style == 0) {
            StatusBarHelper.setDarkIcons(activity)
        } else {
            StatusBarHelper.clearDarkIcons(activity)
        }
    }
}
