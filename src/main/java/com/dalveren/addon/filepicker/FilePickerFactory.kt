/*
 * Builds the two bridges that expose one FilePicker provider to script code: a React Native
 * package holding a single RNFilePickerModule, and a web bridge provider holding a single
 * FilePickerWebModule. Both wrap the same provider instance, so any picker state the provider
 * keeps is shared between the two bridges.
 */
package com.dalveren.addon.filepicker

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.filepicker.bridge.react.FilePickerHelper
import com.dalveren.addon.filepicker.bridge.react.RNFilePickerModule
import com.dalveren.addon.filepicker.bridge.web.FilePickerWebModule
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider
import java.util.Collections

abstract class FilePickerFactory(val provider: FilePicker) {
    fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(RNFilePickerModule(reactContext, object : FilePickerHelper.HelperFactory {
                    // The host argument is ignored; every helper created here wraps the same
                    // provider.
                    override fun createHelper(host: IReactHost?): FilePickerHelper {
                        return FilePickerHelper(provider)
                    }
                }))
            }

            /**
             * This package registers native modules only, with no view managers.
             */
            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }

    fun createWebBridge(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            /**
             * The context passed to createWebBridge reaches FilePickerWebModule, which casts it to
             * Activity when called.
             */
            override fun getModules(): List<BridgeModule<*, *>> {
                return Collections.singletonList(FilePickerWebModule(context, provider))
            }
        }
    }
}
