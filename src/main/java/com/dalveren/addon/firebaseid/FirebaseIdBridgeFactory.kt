/*
 * Wraps a single FirebaseIdService in the two bridge forms the app can load: a React Native
 * package holding RNFirebaseInstanceIdModule, and a web bridge provider holding
 * FirebaseInstanceIdWebBridge. Both forms receive the same provider instance, so an id request
 * from either side runs through that service's fetchId. The class is abstract but declares no
 * abstract members, and both factory methods are open for subclasses to replace.
 */
package com.dalveren.addon.firebaseid

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.firebaseid.bridge.react.RNFirebaseInstanceIdModule
import com.dalveren.addon.firebaseid.bridge.web.FirebaseInstanceIdWebBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider
import java.util.Collections

abstract class FirebaseIdBridgeFactory(val provider: FirebaseIdService) {
    open fun createReactPackage(): ReactPackage = object : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
            return listOf(RNFirebaseInstanceIdModule(reactContext, provider))
        }

        // No native views are registered, so the package adds only the single module.
        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return Collections.emptyList()
        }
    }

    open fun createWebModuleProvider(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): MutableList<BridgeModule<*, *>> {
                // A fresh bridge module is built each time getModules is called, and it is bound
                // to the Context passed in here.
                return mutableListOf(FirebaseInstanceIdWebBridge(context, provider))
            }
        }
    }
}
