/*
 * Connects one PackageChecker to both a React Native package and a web-bridge provider, so the
 * same install check can be reached from either host. The React package returns a single
 * RNAppInstalledCheckerModule and no view managers. The web provider returns a single
 * IsAppInstalledBridge. The class is abstract and both create methods are open, so a subclass
 * supplies the checker and may replace either package.
 */
package com.dalveren.addon.installedchecker

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.installedchecker.bridge.react.RNAppInstalledCheckerModule
import com.dalveren.addon.installedchecker.bridge.web.IsAppInstalledBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class InstalledCheckerBridgeFactory(private val provider: PackageChecker) {

    open fun createReactPackage(): ReactPackage {
        return object : ReactPackage {
            override fun createNativeModules(reactContext: ReactApplicationContext): List<RNAppInstalledCheckerModule> {
                return listOf(
                    RNAppInstalledCheckerModule(
                        reactContext,
                        provider
                    )
                )
            }

            override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
                return emptyList()
            }
        }
    }

    open fun createWebPackage(context: Context): WebBridgeProvider {
        return object : WebBridgeProvider {
            override fun getModules(): List<BridgeModule<*, *>> {
                // Each getModules call builds a new bridge bound to the context passed to
                // createWebPackage.
                return listOf<BridgeModule<*, *>>(IsAppInstalledBridge(context, provider))
            }
        }
    }

}
