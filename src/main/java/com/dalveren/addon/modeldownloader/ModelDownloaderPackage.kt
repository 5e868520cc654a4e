/*
 * Connects one ModelDownloader to two host front ends: a React Native package with a single native
 * module, and a web bridge provider with eight bridge modules. Every module built here gets the
 * same provider instance the package holds, so they all share whatever state that provider keeps.
 * Each factory call builds new module objects, and nothing is cached between calls. Subclasses can
 * change what either front end sees by overriding the open factories.
 */
package com.dalveren.addon.modeldownloader

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.modeldownloader.bridge.react.RNModelDownloaderModule
import com.dalveren.addon.modeldownloader.bridge.web.CleanModelsBridge
import com.dalveren.addon.modeldownloader.bridge.web.DownloadAllModelsBridge
import com.dalveren.addon.modeldownloader.bridge.web.DownloadModelBridge
import com.dalveren.addon.modeldownloader.bridge.web.DownloadProductLineModelsBridge
import com.dalveren.addon.modeldownloader.bridge.web.GetAppnameRegionBridge
import com.dalveren.addon.modeldownloader.bridge.web.InitDownloaderBridge
import com.dalveren.addon.modeldownloader.bridge.web.LoadModelBridge
import com.dalveren.addon.modeldownloader.bridge.web.LoadProductLineModelsBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

/**
 * Abstract, yet it declares no abstract members. A subclass only has to pass in the provider, and
 * it may replace either factory.
 */
abstract class ModelDownloaderPackage(
    val provider: ModelDownloader,
) {
    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                // Only one native module is registered. It uses the React context passed to this
                // call, not a context stored earlier.
                return listOf(RNModelDownloaderModule(reactContext, provider))
            }

            /**
             * No UI views are added, so the package only gives JavaScript callable methods.
             */
            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
                emptyList()
        }
    }

    open fun createBridgeModules(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                // The list is rebuilt on every getModules call. Each call therefore returns new
                // bridge instances, all bound to the context captured by createBridgeModules.
                return listOf(
                    GetAppnameRegionBridge(context, provider),
                    InitDownloaderBridge(context, provider),
                    DownloadAllModelsBridge(context, provider),
                    DownloadProductLineModelsBridge(context, provider),
                    DownloadModelBridge(context, provider),
                    CleanModelsBridge(context, provider),
                    LoadModelBridge(context, provider),
                    LoadProductLineModelsBridge(context, provider),
                )
            }
        }
    }
}
