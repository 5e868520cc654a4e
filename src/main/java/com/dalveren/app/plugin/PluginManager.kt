/*
 * Loads feature plugins at runtime and wires what they provide into the app. installPlugin builds
 * a feature from its class name, registers and initializes it, then passes it to each register
 * method matching an interface it implements. The loadedPlugins map records success, and isLoaded
 * reads it. React and web bridge registration reach only the React context and the web page
 * current at install time.
 */
package com.dalveren.app.plugin

import android.content.Context
import com.facebook.react.bridge.ReactApplicationContext
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.google.android.play.core.splitcompat.SplitCompat
import com.dalveren.app.application.AppRoutes
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.network.keymanagers.CertificatePolicy
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.web2.WebPageActivity
import com.dalveren.app.util.FabricClient
import com.dalveren.base.BaseFeatureProvider
import com.dalveren.base.FeatureRegistry
import com.dalveren.base.network.KeyManagerProvider
import com.dalveren.base.network.TrustManagerProvider
import com.dalveren.base.react.ReactFeatureProvider
import com.dalveren.base.react.ReactViewManagersProvider
import com.dalveren.base.route.ApprlRouteProvider
import com.dalveren.base.shopeesdk.ShopeeSdkInitCallback
import com.dalveren.base.shopeesdk.ShopeeSdkRouterProvider
import com.dalveren.base.web.WebBridgePackageProvider
import com.dalveren.co.R
import com.dalveren.navigator.routing.NavigationRouter
import com.dalveren.navigator.routing.RouteTable
import com.dalveren.sdk.ShopeeSdk

internal object PluginManager {

    /**
     * Keyed by PluginConfig, whose equality uses only the id; only installPlugin writes it, and
     * always with true.
     */
    private val loadedPlugins = HashMap<PluginConfig, Boolean>()

    /**
     * Each call creates a new context for the fixed package name and runs SplitCompat.install on
     * it, so installed split modules can be reached through it.
     */
    fun getCoContext(): Context =
        ShopeeApplication.get()
            .createPackageContext("com.dalveren.co", 0).also {
                SplitCompat.install(it)
            }

    fun installPlugin(pluginConfig: PluginConfig, newContext: Context) {
        // If createFeature returns null, nothing below runs and the plugin stays unloaded.
        FeatureRegistry.createFeature(pluginConfig.pluginClass)?.let {
            FeatureRegistry.register(it)
            it.init(ShopeeApplication.get())
            it.init(ShopeeApplication.get(), newContext)
            (it as? ShopeeSdkInitCallback)?.onShopeeSdkInit()
            (it as? ApprlRouteProvider)?.let { registerRoutes(it) }
            (it as? ShopeeSdkRouterProvider)?.let { registerSdkRouters(it) }
            (it as? ReactFeatureProvider)?.let { registerReactPackages(it) }
            (it as? ReactViewManagersProvider)?.let { registerReactViewManagers(it) }
            (it as? WebBridgePackageProvider)?.let { registerWebBridgePackages(it) }
            // These two check the interface themselves, so they are called for every feature.
            registerNetworkKeys(it)
            registerTrustManagers(it)
            // Marked last: if an earlier step throws, the plugin is not recorded as loaded.
            // Nothing here checks isLoaded, so a repeat call repeats every registration.
            loadedPlugins[pluginConfig] = true
        }
    }

    fun isLoaded(plugin: PluginConfig): Boolean {
        return loadedPlugins[plugin] ?: false
    }

    fun registerRoutes(plugin: ApprlRouteProvider) {
        // A fresh table is built on each call, so installing again adds another table.
        val routeTable = RouteTable("Native")
        plugin.provideApprlRoutes().forEach {
            routeTable.addRoute(it)
        }
        NavigationRouter.peekInstance().addTable(0, routeTable)
    }

    fun registerSdkRouters(plugin: ShopeeSdkRouterProvider) {
        // Each router the provider returns is added to the SDK, and each of that router's routes
        // is also added to AppRoutes.
        plugin.provideSdkRouters(ResourceHelper.string(R.string.sp_function_not_available)).forEach {
            ShopeeSdk.addRouter(it)
            it.routes.forEach(AppRoutes::addRoute)
        }
    }

    fun registerTrustManagers(plugin: BaseFeatureProvider) {
        if (plugin !is TrustManagerProvider) return

        // Each pair is passed as its two parts to the shared CertificatePolicy instance.
        plugin.provideX509TrustManager()
                .forEach { pair ->
                    CertificatePolicy.getInstance()
                            .addTrustManager(pair.first, pair.second)
                }
    }

    fun registerNetworkKeys(plugin: BaseFeatureProvider) {
        if (plugin !is KeyManagerProvider) return

        // Same pattern as registerTrustManagers, but for key managers.
        plugin.provideX509KeyManager()
                .forEach { pair ->
                    CertificatePolicy.getInstance()
                            .addKeyManager(pair.first, pair.second)
                }
    }

    fun registerReactPackages(plugin: ReactFeatureProvider) {
        val reactNativeHost = ReactApplication.get().reactNativeHost
        val reactInstanceManager = reactNativeHost.reactInstanceManager()
        val reactPackages = plugin.provideReactPackages()
        // The packages are registered before their view managers are created. With no React
        // context running there is nothing to add them to.
        DynamicPluginManager.registerReactPackages(reactPackages)
        // Null when no context is current or it is not a ReactApplicationContext; the packages
        // then stay registered without view managers.
        val reactApplicationContext =
            reactInstanceManager.currentReactContext as? ReactApplicationContext ?: return
        reactPackages.forEach {
            val viewManagers = it.createViewManagers(reactApplicationContext)
            DynamicPluginManager.registerViewManagers(viewManagers)
        }
    }

    fun registerReactViewManagers(plugin: ReactViewManagersProvider) {
        val reactNativeHost = ReactApplication.get().reactNativeHost
        val reactInstanceManager = reactNativeHost.reactInstanceManager()
        // The same precondition applies: with no React context running there is nothing to add.
        val reactApplicationContext =
            reactInstanceManager.currentReactContext as? ReactApplicationContext ?: return
        // Here the provider needs the live context itself, so nothing is registered without one.
        val reactPackages = plugin.provideReactViewManagers(reactApplicationContext)
        DynamicPluginManager.registerViewManagers(reactPackages)
    }

    fun registerWebBridgePackages(plugin: WebBridgePackageProvider) {
        // Any throwable is logged and reported, not rethrown, so installPlugin still goes on to
        // keys, trust managers and the loaded mark.
        try {
            ShopeeApplication.get().component.activityTracker()?.resumedActivity?.let { activity ->
                if (activity is WebPageActivity) {
                    val web = activity.webBridge
                    web?.let {
                        plugin.provideWebBridgePackages(activity).forEach {
                            web.addPackage(it)
                        }
                    }
                }
            }
        } catch (throwable: Throwable) {
            Logger2.error(throwable)
            FabricClient.getInstance().logException(throwable)
        }
    }
}
