/*
 * Keeps one process-wide list of feature plug-ins, filled by reflective creation from class names
 * or by direct registration, and fans its provider and listener calls out to the plug-ins that
 * implement the matching interface. The creation path runs createFromList, then createAll, then
 * createAndRegister, then createFeature, so each name that instantiates is both returned and
 * appended to the shared list. Provider methods concatenate the plug-ins' results in registration
 * order, and listener methods forward each event in that order. A plug-in only receives calls made
 * after it was added.
 */
package com.dalveren.base

import android.app.Activity
import android.util.Pair
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.base.app.AppStateListener
import com.dalveren.base.network.KeyManagerProvider
import com.dalveren.base.network.TrustManagerProvider
import com.dalveren.base.react.ReactModulesProvider
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.react.ReactViewManagersProvider
import com.dalveren.base.route.ApprlRouteProvider
import com.dalveren.base.shopeesdk.ShopeeSdkRouterProvider
import com.dalveren.base.shopeesdk.ShopeeSdkStateListener
import com.dalveren.base.web.WebBridgeProvider
import com.dalveren.navigator.routing.NavigationRoute
import com.dalveren.sdk.routing.RouteRegistry
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage
import javax.net.ssl.X509KeyManager
import javax.net.ssl.X509TrustManager

object FeatureRegistry :
    ReactViewManagersProvider,
    ReactModulesProvider,
    ReactPackageProvider,
    WebBridgeProvider,
    KeyManagerProvider,
    TrustManagerProvider,
    ShopeeSdkRouterProvider,
    ApprlRouteProvider,
    ShopeeSdkStateListener,
    AppStateListener {
    /**
     * Registration order is kept and duplicates are allowed, so a plug-in added twice answers
     * every fan-out twice.
     */
    private var plugins: MutableList<BaseFeatureProvider> = mutableListOf()

    // Instantiates a feature provider reflectively; returns null if it cannot be created
    @JvmStatic
    fun createFeature(className: String): BaseFeatureProvider? {
        // Class.forName plus newInstance needs a loadable class with an accessible no-argument
        // constructor, and the cast fails for classes that are not BaseFeatureProvider. The
        // instance is returned without having init called on it.
        return try {
            val feature =
                Class.forName(className).newInstance() as BaseFeatureProvider
            Logger2.log("[Feature Plugin] create $className")
            feature
        } catch (throwable: Throwable) {
            Logger2.logException(throwable)
            null
        }
    }

    @JvmStatic
    fun createAndRegister(className: String): BaseFeatureProvider? {
        // Only a non-null result is appended, so a name that fails to instantiate leaves the
        // registry unchanged.
        return createFeature(className)?.also {
            plugins.add(it)
        }
    }

    @JvmStatic
    fun register(plugin: BaseFeatureProvider) {
        // Appends without checking whether the same instance is already present.
        plugins.add(plugin)
    }

    // Takes a comma-separated list of feature provider class names
    @JvmStatic
    fun createFromList(classNames: String?): List<BaseFeatureProvider> {
        // A null, empty or whitespace-only string returns an empty list without touching the
        // registry.
        if (classNames.isNullOrBlank()) {
            return emptyList()
        }
        // The names are used exactly as split, with no trimming. For example, "a.A,b.B" yields the
        // two names "a.A" and "b.B".
        return createAll(classNames.split(","))
    }

    @JvmStatic
    fun createAll(pluginFeatureClassList: List<String>): List<BaseFeatureProvider> {
        // The returned list holds only the plug-ins created by this call, while createAndRegister
        // has already added each of them to the shared registry. For example, ["a.A", "x.Missing"]
        // returns [A] and adds only A.
        return mutableListOf<BaseFeatureProvider>()
            .apply {
                pluginFeatureClassList.forEach {
                    createAndRegister(it)?.let { feature ->
                        add(feature)
                    }
                }
            }
    }

    // React Module Provider
    override fun provideNativeModules(reactAppContext: ReactApplicationContext): List<NativeModule> {
        val list = mutableListOf<NativeModule>()
        // The per-plug-in lists are appended one after another. For example, if the first plug-in
        // gives [m1] and the second gives [m2, m3], the result is [m1, m2, m3].
        plugins.filterIsInstance<ReactModulesProvider>().forEach {
            list.addAll(it.provideNativeModules(reactAppContext))
        }
        return list
    }

    // App State Listener
    override fun onAppInBackground() {
        // Each listener is called in turn on the caller's thread, so an exception from one plug-in
        // stops delivery to those after it.
        plugins.filterIsInstance<AppStateListener>().forEach {
            it.onAppInBackground()
        }
    }

    override fun onAppInForeground() {
        plugins.filterIsInstance<AppStateListener>().forEach {
            it.onAppInForeground()
        }
    }

    override fun onPostLaunchTask() {
        plugins.filterIsInstance<AppStateListener>().forEach {
            it.onPostLaunchTask()
        }
    }

    // Shopee SDK State Listener
    override fun onShopeeSdkInit() {
        plugins.filterIsInstance<ShopeeSdkStateListener>().forEach {
            it.onShopeeSdkInit()
        }
    }

    override fun onWarmUpHeavyObjects() {
        plugins.filterIsInstance<AppStateListener>().forEach {
            it.onWarmUpHeavyObjects()
        }
    }

    override fun provideApprlRoutes(): List<NavigationRoute> {
        val list = mutableListOf<NavigationRoute>()
        plugins.filterIsInstance<ApprlRouteProvider>().forEach {
            list.addAll(it.provideApprlRoutes())
        }
        return list
    }

    override fun provideReactPackages(): List<ReactPackage> {
        val list = mutableListOf<ReactPackage>()
        plugins.filterIsInstance<ReactPackageProvider>().forEach {
            list.addAll(it.provideReactPackages())
        }
        return list
    }

    override fun provideReactViewManagers(reactAppContext: ReactApplicationContext): List<ViewManager<*, *>> {
        val list = mutableListOf<ViewManager<*, *>>()
        plugins.filterIsInstance<ReactViewManagersProvider>().forEach {
            list.addAll(it.provideReactViewManagers(reactAppContext))
        }
        return list
    }

    override fun provideSdkRouters(unsupportedSdkRouterErrorMessage: String): List<RouteRegistry> {
        val list = mutableListOf<RouteRegistry>()
        plugins.filterIsInstance<ShopeeSdkRouterProvider>().forEach {
            list.addAll(it.provideSdkRouters(unsupportedSdkRouterErrorMessage))
        }
        return list
    }

    // Web Bridge Provider
    override fun provideWebBridgePackages(activity: Activity): List<WebBridgePackage> {
        val list = mutableListOf<WebBridgePackage>()
        plugins.filterIsInstance<WebBridgeProvider>().forEach {
            list.addAll(it.provideWebBridgePackages(activity))
        }
        return list
    }

    /**
     * Each plug-in contributes android.util.Pair entries of a String and a key manager, and all
     * entries are concatenated without de-duplicating the keys.
     */
    override fun provideX509KeyManager(): List<Pair<String, X509KeyManager>> {
        val list = mutableListOf<Pair<String, X509KeyManager>>()
        plugins.filterIsInstance<KeyManagerProvider>().forEach {
            list.addAll(it.provideX509KeyManager())
        }
        return list
    }

    override fun provideX509TrustManager(): List<Pair<String, X509TrustManager>> {
        val list = mutableListOf<Pair<String, X509TrustManager>>()
        plugins.filterIsInstance<TrustManagerProvider>().forEach {
            list.addAll(it.provideX509TrustManager())
        }
        return list
    }
}
