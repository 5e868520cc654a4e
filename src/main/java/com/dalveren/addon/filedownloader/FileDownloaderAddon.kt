/*
 * Turns one FileDownloaderFactory into entry points for two hosts: a React Native package and a
 * web bridge provider. Subclasses supply the factory. Each entry point calls factory.create with a
 * Context to get a FileDownloader instead of holding one shared downloader. The React package
 * registers a single native module and no view managers. The web provider exposes a single
 * FileDownloadBridge.
 */
package com.dalveren.addon.filedownloader

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.filedownloader.bridge.react.RNFileDownloaderModule
import com.dalveren.addon.filedownloader.bridge.web.FileDownloadBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class FileDownloaderAddon(
    private val factory: FileDownloader.FileDownloaderFactory,
) {
    /**
     * Calls factory.create on every call; nothing is cached in this class.
     */
    fun getProvider(context: Context) = factory.create(context)

    open fun getReactNativePackage(): ReactPackage =
        object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                val modules = ArrayList<NativeModule>()
                modules.add(RNFileDownloaderModule(reactContext, factory))
                return modules
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return ArrayList()
            }
        }

    open fun getWebBridgePackage(context: Context): WebBridgeProvider =
        object : WebBridgeProvider {
            // Each call to getModules builds a fresh FileDownloadBridge around a newly created
            // downloader.
            override fun getModules(): List<BridgeModule<*, *>> =
                listOf(FileDownloadBridge(context, factory.create(context)))
        }
}
