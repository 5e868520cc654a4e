/*
 * Wires one MediaBrowserApi into both host runtimes: a React Native package with a single
 * RNMediaBrowserModule, and a web bridge provider with a single FullScreenImageBridge. Both sides
 * share the same provider instance, so React helpers and the web bridge reach the same
 * implementation. Both factory methods are open and may be overridden.
 */
package com.dalveren.addon.mediabrowser

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.mediabrowser.bridge.react.MediaBrowserHelper
import com.dalveren.addon.mediabrowser.bridge.react.RNMediaBrowserModule
import com.dalveren.addon.mediabrowser.bridge.web.FullScreenImageBridge
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class MediaBrowserPlugin(val provider: MediaBrowserApi) {
    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(
                    RNMediaBrowserModule(reactContext, object : MediaBrowserHelper.HelperFactory {
                        override fun create(host: IReactHost?): MediaBrowserHelper {
                            return MediaBrowserHelper(provider)
                        }
                    })
                )
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                // The package contributes no view managers, only the native module.
                return emptyList()
            }
        }
    }

    open fun createWebModules(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>?> {
                return listOf(FullScreenImageBridge(context, provider))
            }
        }
    }
}
