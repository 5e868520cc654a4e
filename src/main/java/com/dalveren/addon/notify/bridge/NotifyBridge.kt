/*
 * Builds the React Native package and the web bridge provider that expose a NotifyBridge2 provider
 * to each host. Both factories hand that single provider to the module they build. The class is
 * abstract but declares no abstract members, so it is used through subclasses such as
 * NotifyBridgeImpl. Both factories are open for overriding.
 */
package com.dalveren.addon.notify.bridge

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.notify.bridge.react.RNNotifyModule
import com.dalveren.addon.notify.bridge.web.NotifyWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class NotifyBridge(
    val provider: NotifyBridge2
) {
    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
                RNNotifyModule(
                    reactContext,
                    provider
                )
            )

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                // No native views are contributed; the package only adds RNNotifyModule.
                return emptyList()
            }
        }
    }

    open fun createWebBridge(context: Context?): WebBridgeProvider {
        return object : WebBridgeProvider {
            /**
             * Unlike the network info bridge, a null context is passed on to NotifyWebModule
             * instead of yielding an empty list.
             */
            override fun getModules(): List<BridgeModule<*, *>> = listOf(
                NotifyWebModule(context, provider)
            )
        }
    }
}
