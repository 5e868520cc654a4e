/*
 * Builds the two front-end entry points for one PrinterBridge: a React Native package and a web
 * bridge provider, each handing the same provider to its module. Subclasses supply the provider
 * through the constructor and may override either factory.
 */
package com.dalveren.addon.printer

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.printer.bridge.react.RNPrinterModule
import com.dalveren.addon.printer.bridge.web.PrinterWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class PrinterModuleFactory(val provider: PrinterBridge) {

    /**
     * @return a React package exposing [RNPrinterModule]
     */
    open fun createReactPackage(): ReactPackage =
            object : ReactPackage {
                override fun createNativeModules(
                    reactContext: ReactApplicationContext
                ): List<NativeModule> {

                    // Each call creates a new RNPrinterModule, but every one of them shares the
                    // single provider given to this factory.
                    return listOf(RNPrinterModule(reactContext, provider))
                }

                override fun createViewManagers(
                    reactContext: ReactApplicationContext
                ): List<ViewManager<View, ReactShadowNode<*>>> {
                    // No native views are registered; the package carries only the module.
                    return emptyList()
                }
            }

    /**
     * @return a web bridge provider exposing [PrinterWebModule]
     */
    open fun createWebBridge(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                // The context given here becomes the module's context, and PrinterWebModule casts
                // it to Activity when printing, so callers must pass an Activity.
                return listOf(PrinterWebModule(context, provider))
            }
        }
    }
}
