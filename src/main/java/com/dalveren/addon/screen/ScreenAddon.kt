/*
 * Exposes one device-screen provider to both React Native and the web bridge SDK: the React
 * package registers a single native module and no view managers, and the web bridge provider
 * supplies one auto-lock bridge module. Both wrap the same provider object held in the field, so
 * both front ends of one ScreenAddon act on it. Both factories are open and can be overridden.
 */
package com.dalveren.addon.screen

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.screen.bridge.react.RNDeviceScreenModule
import com.dalveren.addon.screen.bridge.web.DeviceScreenAutoLockBridge
import com.dalveren.addon.screen.impl.DeviceScreenProviderImpl
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

open class ScreenAddon {
    private val bridge = DeviceScreenProviderImpl()

    open fun createReactPackage(): ReactPackage = object : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<RNDeviceScreenModule> {
            return listOf(RNDeviceScreenModule(reactContext, bridge))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }

    open fun createWebBridge(context: Context): WebBridgeProvider =
        object : WebBridgeProvider {
            override fun getModules() = listOf(
                DeviceScreenAutoLockBridge(
                    context,
                    bridge,
                ),
            )
        }
}
