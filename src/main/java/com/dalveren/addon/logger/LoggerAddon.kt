/*
 * Exposes one Logger2 provider to React Native as a native module package and to web pages as a
 * bridge module; both factories are open, so subclasses can replace either.
 */
package com.dalveren.addon.logger

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.logger.bridge.react.RNLoggerModule
import com.dalveren.addon.logger.bridge.web.LogWebBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

/**
 * React Native and web callers both log through the same Logger2 provider.
 */
abstract class LoggerAddon(val provider: Logger2) {
    /**
     * The package supplies only RNLoggerModule and no view managers.
     */
    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(RNLoggerModule(reactContext, provider))
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }

    open fun createWebBridge(context: Context?): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                // Each getModules call builds a new LogWebBridge over the same provider, passing
                // the possibly null context through unchanged.
                return listOf(LogWebBridge(context, provider))
            }
        }
    }
}
