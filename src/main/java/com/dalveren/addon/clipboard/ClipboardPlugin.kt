/*
 * Wires one ClipboardApi into both bridge runtimes: a React Native package exposing
 * RNClipboardModule and a web bridge provider exposing ClipboardWebModule. Both modules receive
 * the same provider instance, so clipboard writes from either side go through one implementation,
 * and the open factory methods let subclasses replace either side.
 */
package com.dalveren.addon.clipboard

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.clipboard.bridge.react.RNClipboardModule
import com.dalveren.addon.clipboard.bridge.web.ClipboardWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider
import java.util.Collections

abstract class ClipboardPlugin(val provider: ClipboardApi) {
    open fun createReactPackage() = object : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> =
                Collections.singletonList(RNClipboardModule(reactContext, provider))
        // No view managers are contributed; this plugin only adds a native module.
        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
                emptyList()
    }

    open fun createWebModule(context: Context) = object: WebBridgeProvider {
        // Each getModules call builds a new list holding a new ClipboardWebModule.
        override fun getModules(): List<BridgeModule<*, *>> = mutableListOf(ClipboardWebModule(context, provider))
    }
}
