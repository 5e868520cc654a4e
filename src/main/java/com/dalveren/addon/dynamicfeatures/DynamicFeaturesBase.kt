/*
 * Supplies two integration points for dynamic features: a React Native package with one native
 * module and no view managers, and a web bridge provider listing the bridge modules for the web
 * side. Both factory methods are open, so a subclass can replace either one and keep the other
 * default.
 */
package com.dalveren.addon.dynamicfeatures

import android.content.Context
import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.dalveren.addon.dynamicfeatures.bridge.react.RNDynamicFeaturesModule
import com.dalveren.addon.dynamicfeatures.bridge.web.CancelDFModulesInstallBridge
import com.dalveren.addon.dynamicfeatures.bridge.web.DeferredDFModulesUninstallBridge
import com.dalveren.addon.dynamicfeatures.bridge.web.DownloadDFModulesAndRNBundlesBridge
import com.dalveren.addon.dynamicfeatures.bridge.web.DownloadDFModulesBridge
import com.dalveren.addon.dynamicfeatures.bridge.web.DownloadRNBundlesBridge
import com.dalveren.addon.dynamicfeatures.bridge.web.GetDFModuleAndRNBundleStatusBridge
import com.dalveren.addon.dynamicfeatures.bridge.web.GetDFModuleStatusBridge
import com.dalveren.addon.dynamicfeatures.bridge.web.GetDFModulesDownloadSessionStatusBridge
import com.dalveren.addon.dynamicfeatures.bridge.web.GetRNBundleStatusBridge
import com.dalveren.addon.dynamicfeatures.bridge.web.InitDFModulesBridge
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

abstract class DynamicFeaturesBase {
    /**
     * Returns a new package object on each call.
     */
    open fun createReactPackage(): ReactPackage = DynamicFeaturesReactPackage()
    /**
     * The Context given here is kept by the bridge and passed to each bridge module it creates.
     */
    open fun createWebBridge(context: Context): WebBridgeProvider =
        DynamicFeaturesWebBridge(context)

    class DynamicFeaturesReactPackage : ReactPackage {

        // RNDynamicFeaturesModule is the only module exposed to React Native, and it is built from
        // the React application context passed in.
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            listOf(RNDynamicFeaturesModule(reactContext))

        // No native views are registered, so React code gets modules only.
        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    }

    class DynamicFeaturesWebBridge(private val context: Context) : WebBridgeProvider {

        /**
         * Builds a fresh list of ten bridge modules on each call, all sharing the provider's
         * context. A bridge missing from this list is not returned by this provider.
         */
        override fun getModules(): List<BridgeModule<*, *>> {
            return listOf(
                GetDFModuleStatusBridge(context),
                GetRNBundleStatusBridge(context),
                GetDFModuleAndRNBundleStatusBridge(context),
                DownloadDFModulesBridge(context),
                DownloadRNBundlesBridge(context),
                DownloadDFModulesAndRNBundlesBridge(context),
                InitDFModulesBridge(context),
                GetDFModulesDownloadSessionStatusBridge(context),
                CancelDFModulesInstallBridge(context),
                DeferredDFModulesUninstallBridge(context),
            )
        }
    }


}
