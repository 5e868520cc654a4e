/*
 * Builds the two bridge sets that expose one shared ApplicationHelper: a React Native package with
 * a single native module and no view managers, and a web bridge provider with three modules. Every
 * module created here receives the same provider instance, so React and web callers reach the same
 * helper. Both factory methods are open so a subclass can replace either set, and each call
 * creates new module objects.
 */
package com.dalveren.addon.application

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.application.bridge.react.RNApplicationModule
import com.dalveren.addon.application.bridge.web.AppInfoWebModule
import com.dalveren.addon.application.bridge.web.CompromiseWebModule
import com.dalveren.addon.application.bridge.web.DetectionWebModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

open class ApplicationModules(
    val provider: ApplicationHelper
) {

    /**
     * React supplies its own context to createNativeModules, and that context, not one from this
     * class, is handed to RNApplicationModule.
     */
    public open fun createReactPackage(): ReactPackage =
        object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
                listOf(
                    RNApplicationModule(reactContext, provider)
                )

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
                emptyList()
        }

    /**
     * The context given here is captured by all three web modules, and the module list is rebuilt
     * on each getModules call.
     */
    public open fun createWebModules(context: Context): WebBridgeProvider =
        object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> =
                listOf(
                    AppInfoWebModule(context, provider),
                    DetectionWebModule(context, provider),
                    CompromiseWebModule(context, provider),
                )
        }
}
