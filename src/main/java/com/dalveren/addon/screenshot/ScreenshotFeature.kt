/*
 * Base class that wires one ScreenshotController into both platforms: createReactPackage yields a
 * package holding the React screenshot module, and createWebModules yields a provider of the
 * register and unregister detection bridges. Both methods are open so a subclass can replace
 * either set, and each call builds new instances around the same controller.
 */
package com.dalveren.addon.screenshot

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.screenshot.bridge.react.RNScreenshotModule
import com.dalveren.addon.screenshot.bridge.web.RegisterDetectionBridge
import com.dalveren.addon.screenshot.bridge.web.UnregisterDetectionBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class ScreenshotFeature(val provider: ScreenshotController) {
    open fun createReactPackage(): ReactPackage {
        return object: ReactPackage {
            /**
             * A new module is created for each React context passed in, each sharing the same
             * provider.
             */
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(
                    RNScreenshotModule(reactContext, provider)
                )
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }

    open fun createWebModules(context: Context): WebBridgeProvider {
        return object: WebBridgeProvider {
            /**
             * Each call builds a new list and new bridge instances, all bound to the context given
             * to createWebModules.
             */
            override fun getModules(): List<BridgeModule<*, *>> {
                return mutableListOf(
                    RegisterDetectionBridge(context, provider),
                    UnregisterDetectionBridge(context, provider)
                )
            }
        }
    }
}
