/*
 * Thin delegate that forwards each screen call from the React module straight to the
 * ScreenController given at construction, adding no checks of its own, so validation and failures
 * come from the controller as thrown exceptions.
 */
package com.dalveren.addon.screen.bridge.react

import android.app.Activity
import android.content.Context
import com.dalveren.addon.screen.ScreenController
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.addon.screen.proto.BrightnessRequest
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModuleHelper

internal class RNDeviceScreenHelper(private val provider: ScreenController): ReactBaseModuleHelper() {

    fun enableAutoLock(
        context: Context,
        autoLockRequest: AutoLockRequest
    ) {
        provider.setAutoLock(context, autoLockRequest)
    }

    fun resetBrightness(
        activity: Activity
    ) {
        provider.resetBrightness(activity)
    }

    fun setBrightness(
        activity: Activity,
        brightnessRequest: BrightnessRequest
    ) {
        provider.setBrightness(activity, brightnessRequest)
    }
}
