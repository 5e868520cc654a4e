/*
 * Wires one AuthenticationApi into two front ends: a React Native package whose only native module
 * is the login module, and a web bridge provider that exposes the logout and login modules. Both
 * factories pass the same provider instance, so React and web callers share it.
 */
package com.dalveren.addon.authentication

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.authentication.bridge.react.RNLoginModule
import com.dalveren.addon.authentication.bridge.web.LoginWebModule
import com.dalveren.addon.authentication.bridge.web.LogoutWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

open class AuthenticationPackage(val provider: AuthenticationApi) {

    open fun createReactPackage(): ReactPackage = object : ReactPackage {
        override fun createNativeModules(
            reactContext: ReactApplicationContext
        ): List<NativeModule> {
            return listOf(RNLoginModule(reactContext, provider))
        }

        override fun createViewManagers(
            reactContext: ReactApplicationContext
        ): List<ViewManager<View, ReactShadowNode<*>>> {
            // No views are added; the package contributes only the native module.
            return emptyList()
        }
    }

    open fun createWebBridgeSet(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                // Each call to getModules builds new module instances bound to the context given
                // to createWebBridgeSet.
                return listOf(
                    LogoutWebModule(context, provider),
                    LoginWebModule(context, provider)
                )
            }
        }
    }
}
