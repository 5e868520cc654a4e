/*
 * Connects the offline manager to the app's web bridge and navigation setup. For each activity it
 * hands out one web bridge provider whose module comes from the shared OfflineBridgeManager. It
 * also exposes one debug route that opens WebInterceptModuleActivity. Initialization only defers
 * to the base context.
 */
package com.dalveren.sz.offlinemanager.provider

import android.app.Activity
import android.app.Application
import com.dalveren.base.BaseAppContext
import com.dalveren.base.web.WebBridgePackageProvider
import com.dalveren.navigator.routing.NavigationRoute
import com.dalveren.navigator.routing.path.ExactPathMatcher
import com.dalveren.navigator.routing.path.PathMatcher
import com.dalveren.sz.offlinemanager.bridge.OfflineBridgeManager
import com.dalveren.sz.offlinemanager.interceptlog.view.WebInterceptModuleActivity
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgeProvider

class OfflineManagerProvider : BaseAppContext(), WebBridgePackageProvider {

    override fun init(app: Application) {
        super.init(app)
    }

    override fun provideWebBridgePackages(activity: Activity): List<WebBridgeProvider> {
        // A new provider is built for each activity passed in, so its module is tied to that
        // activity.
        return listOf(OfflineDataBridgeProvider(activity))
    }

    /**
     * WebBridgeProvider for web bridge packages
     */
    internal class OfflineDataBridgeProvider(
        private val activity: Activity,
    ) : WebBridgeProvider {

        override fun getModules(): List<BridgeModule<*, *>> {
            // Each getModules call asks the OfflineBridgeManager instance to create a module for
            // the stored activity, and the returned list holds just that one module.
            return arrayOf(OfflineBridgeManager.getInstance().createModule(activity)).asList()
        }
    }

    /***
     * Debug routes for offline manager
     */
    fun provideDebugRoutes(): List<NavigationRoute> = listOf(DebugWebInterceptRoute())

    /**
     * Debug route opening [WebInterceptModuleActivity]
     */
    internal class DebugWebInterceptRoute : NavigationRoute() {

        // The route is selected by the literal path DebugWebIntercept.
        override fun getPath(): PathMatcher = ExactPathMatcher("DebugWebIntercept")

        override fun getActivity(): Class<out Activity> = WebInterceptModuleActivity::class.java
    }
}
