/*
 * Applies status bar styles through Android view flags and reads the status bar height from system
 * resources. The style change is posted to the decor view so it runs on the UI thread, and it
 * happens only on API 23 and above, leaving older versions unchanged. The height comes from the
 * platform status_bar_height dimension, with fixed defaults when that cannot be read.
 */
package com.dalveren.react.sdk.bridge.modules.app.statusbar

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.TypedValue
import android.view.View

class StatusBarModuleProvider(private val context: Context) : IStatusBarModuleProvider {

    override fun configureStatusBarStyle(activity: Activity, style: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val window = activity.window
            val decorView = window.decorView

            // Style 0 turns on dark status bar icons, anything else turns them off
            decorView.post {
                var flags = decorView.systemUiVisibility
                flags = if (style == 0) {
                    flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                decorView.systemUiVisibility = flags
            }
        }
    }

    override fun getStatusBarHeight(): Int {
        try {
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                val value = TypedValue()
                context.resources.getValue(resourceId, value, true)
                // complexToFloat returns the number in the dimension's own unit rather than
                // pixels, so a value declared as 24dp yields 24.
                return TypedValue.complexToFloat(value.data).toInt()
            }
        } catch (e: Exception) {
            // IGNORE
        }

        // Reached when the resource id is 0 or when reading the resource throws.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            DEFAULT_STATUS_BAR_HEIGHT_M
        } else {
            DEFAULT_STATUS_BAR_HEIGHT
        }
    }

    companion object {
        private const val DEFAULT_STATUS_BAR_HEIGHT_M = 24
        private const val DEFAULT_STATUS_BAR_HEIGHT = 25
    }
}
