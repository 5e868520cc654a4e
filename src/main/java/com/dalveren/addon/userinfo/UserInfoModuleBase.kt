/*
 * Supplies the two packages that expose user-info calls to a React Native host and to a web bridge
 * host. Both factory methods are open, so a subclass can swap either package, and each call builds
 * a new package instance.
 */
package com.dalveren.addon.userinfo

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.userinfo.bridge.react.RNUserInfoModule
import com.dalveren.addon.userinfo.bridge.web.HasPasswordBridge
import com.dalveren.addon.userinfo.bridge.web.IsLoggedInBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class UserInfoModuleBase {
    open fun createReactPackage(): ReactPackage = UserInfoReactPackage()

    /**
     * Registers one native module and no view managers. That module reads the shared provider when
     * it is constructed, so the provider must be set before this package's modules are created.
     */
    class UserInfoReactPackage: ReactPackage {
        override fun createNativeModules(
            reactContext: ReactApplicationContext
        ): List<NativeModule> {
            return listOf(RNUserInfoModule(reactContext))
        }

        override fun createViewManagers(
            reactContext: ReactApplicationContext
        ): List<ViewManager<View, ReactShadowNode<*>>> {
            return emptyList()
        }
    }

    open fun createWebPackage(context: Context): WebBridgeProvider = UserInfoWebPackage(context)

    /**
     * Passes the same context to both bridge modules and returns a new list on each call.
     */
    class UserInfoWebPackage(private val context: Context) : WebBridgeProvider {
        override fun getModules(): List<BridgeModule<*, *>> {
            return listOf(IsLoggedInBridge(context), HasPasswordBridge(context))
        }
    }
}
