/*
 * Applies screen settings to an activity's window, brightness through its layout params and
 * auto-lock through the keep-screen-on flag.
 */
package com.dalveren.addon.screen.impl

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import com.dalveren.addon.screen.ScreenController
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.addon.screen.proto.BrightnessRequest

class DeviceScreenProviderImpl : ScreenController {
    override fun resetBrightness(activity: Activity) {
        // The changed params are assigned back to window.attributes so the window applies them;
        // BRIGHTNESS_OVERRIDE_NONE returns to the user's system brightness.
        activity.window.attributes = activity.window.attributes.apply {
            this.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        }
    }

    override fun setBrightness(activity: Activity, data: BrightnessRequest) {
        // Accepts 0.0 to 1.0 inclusive, such as 0.5; a value like 1.5 throws
        // IllegalArgumentException with this message.
        require(data.brightness in 0.0f..1.0f) { "brightness must be between 0.0 to 1.0 (inclusive)" }
        activity.window.attributes = activity.window.attributes.apply {
            this.screenBrightness = data.brightness.toFloat()
        }
    }

    /**
     * The cast throws ClassCastException for a non-Activity context. Enabling auto-lock clears the
     * flag so the system timeout can lock the screen.
     */
    override fun setAutoLock(context: Context, data: AutoLockRequest) {
        (context as Activity).window.run {
            // Keep screen on when disable auto lock, else clear the flag
            if (data.isEnabled) {
                clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }

}
