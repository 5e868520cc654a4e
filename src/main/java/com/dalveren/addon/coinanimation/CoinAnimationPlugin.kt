/*
 * Wires one CoinAnimationApi into both bridge runtimes: a React Native package holding
 * RNCoinAnimationModule and a web bridge provider holding WebShowCoinAnimationModule. Both receive
 * the same provider instance, and the factory methods are open so subclasses can replace either
 * side.
 */
package com.dalveren.addon.coinanimation

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.coinanimation.bridge.react.RNCoinAnimationModule
import com.dalveren.addon.coinanimation.bridge.web.WebShowCoinAnimationModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class CoinAnimationPlugin(val provider: CoinAnimationApi) {
    open fun createReactPackage() = object: ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
            // A fresh module is created on each call, bound to the React context passed in.
            return mutableListOf(RNCoinAnimationModule(reactContext, provider))
        }

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            // No view managers; the animation is started from the module, not from a view.
            return emptyList()
        }
    }

    open fun createWebModule(context: Context) = object: WebBridgeProvider {
        override fun getModules(): List<BridgeModule<*, *>> {
            // Each call builds a new list and a new web module around the shared provider.
            return mutableListOf(WebShowCoinAnimationModule(context, provider))
        }
    }
}
