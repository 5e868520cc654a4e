/*
 * Offers one StatusBarController to two front ends: a React Native package whose only native
 * module is RNStatusBarModule, and a web bridge provider whose only module is StatusBarWebModule.
 * Both modules get the same provider instance, so styling from either side goes through the same
 * controller.
 */
package com.dalveren.addon.statusbar

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.statusbar.bridge.react.RNStatusBarModule
import com.dalveren.addon.statusbar.bridge.web.StatusBarWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class StatusBarAddon(val provider: StatusBarController) {

    /**
     * Each call returns a new package, and each createNativeModules call builds a new module; no
     * view managers are registered.
     */
    open fun createReactPackage(): ReactPackage =
        object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
                listOf(
                    RNStatusBarModule(
                        reactContext,
                        provider,
                    ),
                )

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
                emptyList()
        }

    /**
     * The context is kept by the returned provider and passed to every StatusBarWebModule it
     * builds.
     */
    open fun createWebBridge(context: Context): WebBridgeProvider =
        object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> =
                listOf(
                    StatusBarWebModule(
                        context,
                        provider,
                    ),
                )
        }
}
