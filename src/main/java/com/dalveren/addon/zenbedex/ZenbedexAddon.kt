package com.dalveren.addon.zenbedex

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.zenbedex.bridge.react.RNZenbedexModule
import com.dalveren.addon.zenbedex.bridge.web.ZenbedexBlackboxBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

/**
 * Supplies the Zenbedex React Native package and web bridge backed by the given provider.
 */
abstract class ZenbedexAddon(val provider: ZenbedexService) {

    /**
     * Registers only RNZenbedexModule, backed by the shared provider; there are no view managers.
     */
    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                // Every call builds a new module instance.
                return listOf(RNZenbedexModule(reactContext, provider))
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }

    /**
     * The context may be null and is passed to ZenbedexBlackboxBridge as is; every getModules call
     * builds a new bridge.
     */
    open fun createWebBridge(context: Context?): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                return listOf(ZenbedexBlackboxBridge(context, provider))
            }
        }
    }
}
