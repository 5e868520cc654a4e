/*
 * Hands one permission service factory to two front ends: a React Native package with a single
 * native module, and a web bridge provider with a check bridge and a request bridge. Consumers get
 * the factory rather than a built service, so each creates its own service from its own context.
 */
package com.dalveren.addon.permissions

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.permissions.bridge.react.RNPermissionModule
import com.dalveren.addon.permissions.bridge.web.CheckAppPermissionBridge
import com.dalveren.addon.permissions.bridge.web.RequestAppPermissionBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class PermissionsAddon(
        private val providerFactory: PermissionService.Factory
) {
    /**
     * Builds a new service on every call; nothing is cached, so two calls give two separate
     * instances.
     */
    fun createProvider(context: Context): PermissionService {
        return providerFactory.create(context)
    }

    open fun createReactPackage(): ReactPackage {
        return object: ReactPackage {
            override fun createNativeModules(
                    reactContext: ReactApplicationContext
            ): List<NativeModule> {
                // The package registers only this module and no view managers, and builds the
                // module afresh each time the host asks.
                return listOf(RNPermissionModule(reactContext, providerFactory))
            }

            override fun createViewManagers(
                    reactContext: ReactApplicationContext
            ): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }

    /**
     * The context may be null and is handed unchanged to both bridges.
     */
    open fun createWebBridge(context: Context?): WebBridgeProvider {
        return object: WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                return listOf(
                        CheckAppPermissionBridge(context, providerFactory),
                        RequestAppPermissionBridge(context, providerFactory)
                )
            }
        }
    }
}
