/*
 * Exposes one DataBridgeProvider through two surfaces: a web-view bridge with three modules (get,
 * post and text transform) and a React Native package with one RNDataBridgeModule. Both surfaces
 * receive the same provider instance, so any state it holds is shared between them. Both factories
 * are open to override.
 */
package com.dalveren.addon.databridge

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.databridge.bridge.react.RNDataBridgeModule
import com.dalveren.addon.databridge.bridge.web.GetDataBridge
import com.dalveren.addon.databridge.bridge.web.PostDataBridge
import com.dalveren.addon.databridge.bridge.web.TransformTextBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class DataBridgePackage(private val provider: DataBridgeProvider) {
    open fun createWebBridge(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            /**
             * Each call builds new module instances, each bound to the Context given to
             * createWebBridge.
             */
            override fun getModules(): List<BridgeModule<*, *>> {
                return listOf(
                    GetDataBridge(context, provider),
                    PostDataBridge(context, provider),
                    TransformTextBridge(context, provider)
                )
            }
        }
    }

    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
                emptyList()

            /**
             * The module is built with only the provider, and reactContext is not passed to it.
             */
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
                listOf(RNDataBridgeModule(provider))
        }
    }
}
