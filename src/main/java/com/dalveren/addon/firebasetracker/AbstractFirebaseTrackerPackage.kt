/*
 * Builds the platform bindings for a FirebaseTracker. The React Native package exposes one
 * RNFirebaseTrackerModule and no view managers. The web bridge provider offers no modules by
 * default. Subclasses may override either factory method, and every module they build uses the
 * same provider passed in at construction.
 */
package com.dalveren.addon.firebasetracker

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.firebasetracker.bridge.react.RNFirebaseTrackerModule
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class AbstractFirebaseTrackerPackage(
    val provider: FirebaseTracker
) {
    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
                return listOf(
                    RNFirebaseTrackerModule(
                        reactContext = reactContext,
                        provider = provider,
                    )
                )
            }

            /**
             * No native views are registered, so the package contributes only the module.
             */
            override fun createViewManagers(reactContext: ReactApplicationContext) =
                emptyList<ViewManager<View, ReactShadowNode<*>>>()
        }
    }

    /**
     * The context is not used here, which is why null is accepted.
     */
    open fun createWebBridge(context: Context?): WebBridgeProvider {
        return EmptyWebModuleProvider()
    }

    /**
     * Returns a new empty list on each call, so the web side sees no tracker modules.
     */
    class EmptyWebModuleProvider : WebBridgeProvider {
        override fun getModules(): List<BridgeModule<*, *>> {
            return emptyList()
        }
    }
}
