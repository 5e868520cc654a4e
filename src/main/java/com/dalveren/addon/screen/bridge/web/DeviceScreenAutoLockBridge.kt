/*
 * Web bridge module named deviceScreenAutoLock that receives a decoded AutoLockRequest and applies
 * it through the ScreenController on the UI thread. It declares no result type, and any exception
 * from the controller is caught and printed rather than rethrown.
 */
package com.dalveren.addon.screen.bridge.web

import android.content.Context
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.screen.ScreenController
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.web.sdk.bridge.internal.BridgeModule

internal class DeviceScreenAutoLockBridge(
        context: Context, private val deviceScreenProvider: ScreenController)
    : BridgeModule<AutoLockRequest, Void?>(
        context, AutoLockRequest::class.java, Void::class.java
) {

    override fun onBridgeCalled(request: AutoLockRequest) {
        UiThreadUtil.runOnUiThread {
            try {
                deviceScreenProvider.setAutoLock(context, request)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getModuleName(): String {
        return "deviceScreenAutoLock"
    }
}
