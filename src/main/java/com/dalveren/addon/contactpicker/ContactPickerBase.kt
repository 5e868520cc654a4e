/*
 * Wires one ContactPicker into two bridge runtimes: a React Native package holding one
 * RNContactPickerModule, and a web provider holding one WBPickSystemContactModule. Both modules
 * share the same provider, and subclasses may override either factory.
 */
package com.dalveren.addon.contactpicker

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.contactpicker.bridge.react.RNContactPickerModule
import com.dalveren.addon.contactpicker.bridge.web.WBPickSystemContactModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class ContactPickerBase(
    val provider: ContactPicker
) {
    /**
     * Each call returns a new package, and each createNativeModules call builds a new module. No
     * view managers are registered.
     */
    open fun createReactPackage(): ReactPackage = object : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
            RNContactPickerModule(
                reactContext,
                provider
            )
        )

        override fun createViewManagers(reactContext: ReactApplicationContext) = emptyList<ViewManager<View, ReactShadowNode<*>>>()
    }

    /**
     * The context passed here becomes the context of the web module.
     */
    open fun createWebPackage(context: Context): WebBridgeProvider = object : WebBridgeProvider {
        override fun getModules(): List<BridgeModule<*, *>> = listOf(
            WBPickSystemContactModule(context, provider)
        )
    }
}
