/*
 * Packages a FileLoader for its host frameworks. The React Native package registers a single
 * native module, RNFileLoaderModule, and no view managers, while the web bridge is empty by
 * default. Both factories are open, so a subclass can add web modules or change the React package;
 * every module created shares the same provider.
 */
package com.dalveren.addon.fileloader

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.fileloader.bridge.react.RNFileLoaderModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class FileLoaderModuleBase(val provider: FileLoader) {

    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(RNFileLoaderModule(reactContext, provider))
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }

    open fun createWebBridge(context: Context): WebBridgeProvider {
        return EmptyBridgeModules()
    }
}
