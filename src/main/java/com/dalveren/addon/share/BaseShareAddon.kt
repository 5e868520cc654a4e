/*
 * Exposes one ShareController to two front ends: a React Native package with a single native
 * module, and a web bridge provider with two bridge modules. Both routes end in the same
 * controller, so share requests from either front end reach one implementation. Each create call
 * builds new module instances around that controller.
 */
package com.dalveren.addon.share

import android.content.Context
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.share.bridge.react.RNShareModule
import com.dalveren.addon.share.bridge.web.ShareDataBridge
import com.dalveren.addon.share.bridge.web.ShowSharingPanelBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class BaseShareAddon constructor(private val provider: ShareController) {

    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(
                    RNShareModule(reactContext, provider)
                )
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
                // No custom views are needed, since every share action is a method call on the
                // native module.
                return emptyList()
            }
        }
    }

    open fun createWebPackage(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> =
                listOf(
                    ShowSharingPanelBridge(context, provider),
                    ShareDataBridge(context, provider)
                )
        }
    }
}
