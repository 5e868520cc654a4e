/*
 * Extension helpers that recolour an Activity's status bar and switch its icons between dark and
 * light, each returning without effect on API levels that lack the feature.
 */
package com.dalveren.shopeepaysdk.common.util

import android.app.Activity
import android.os.Build
import android.view.View
import android.view.WindowManager

fun Activity.setStatusBarColor(color: Int) {
    // Clearing the translucent flag and requesting system bar backgrounds is what lets the window
    // draw the given colour behind the status bar.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return
    window?.let {
        it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            it.statusBarColor = color
        }
    }
}

fun Activity.setStatusDarkFontColor(isDark: Boolean) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
    window?.decorView?.apply {
        // Assigning the whole value replaces any other system UI flags, so passing false also
        // clears them along with the light status bar flag.
        systemUiVisibility = if (isDark) {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            0
        }
    }
}
