/*
 * Packages location support for two hosts from one LocationApi and one PermissionsAddon: React
 * Native gets a package with no view managers and the single native module RNLocationModule, while
 * web content gets a provider listing LocationWebBridge. Both paths share the same location
 * provider, but each builds its permission service from its own context.
 */
package com.dalveren.addon.location

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.location.bridge.react.RNLocationModule
import com.dalveren.addon.location.bridge.web.LocationWebBridge
import com.dalveren.addon.permissions.PermissionsAddon
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class LocationAddon(
    val locationProvider: LocationApi,
    val permissionAddon: PermissionsAddon,
) {
    /**
     * Open so a subclass can swap the React wiring; each call returns a fresh package object.
     */
    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createViewManagers(
                reactContext: ReactApplicationContext
            ): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }

            override fun createNativeModules(
                reactContext: ReactApplicationContext
            ): List<NativeModule> {
                return listOf<NativeModule>(
                    RNLocationModule(reactContext, locationProvider, permissionAddon)
                )
            }
        }
    }

    open fun createWebModuleProvider(context: Context?): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<out Any?, out Any?>> {
                // With no context there is nothing to build a permission service from, so the web
                // side gets no location module.
                if (context == null) return emptyList()
                // createProvider is called again on every getModules call.
                return listOf(
                    LocationWebBridge(
                        context,
                        locationProvider,
                        permissionAddon.createProvider(context)
                    )
                )
            }
        }
    }
}
