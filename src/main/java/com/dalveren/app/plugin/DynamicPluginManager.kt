package com.dalveren.app.plugin

import android.app.Application
import androidx.core.os.bundleOf
import com.facebook.react.NativeModuleRegistryBuilder
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.ViewManagerRegistry
import com.facebook.react.uimanager.common.UIManagerType
import com.google.firebase.analytics.FirebaseAnalytics
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.GetDownloadSessionStatusResponse
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.dynamicfeatures.DynamicFeatureManager
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerTagLogger
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.ShopeeFZLoggerTag
import com.dalveren.app.util.DeviceUtils2
import com.dalveren.base.FeatureRegistry
import com.dalveren.fzlogger.log

/**
 * Manager of PluginProvider, including:
 * 1.DynamicFeature initialization
 * 2.PluginConfig mapping
 * 3.Initialization of all plugins(non-dynamic features)
 * 4.Initialization of plugins home-rendered
 */
object DynamicPluginManager : PluginNavigationHelper() {
    private val pluginConfigMap = HashMap<String, PluginConfig>()
    private val pluginConfigByModuleName = HashMap<String, PluginConfig>()
    private val pluginConfigByRoute = HashMap<String, PluginConfig>()
    private val settingConfigStore: SettingConfigStore? =
        ShopeeApplication.get().component().settingConfigStore()
    private val dynamicFeatureModuleNames = listOf(
        "dfpluginshopee1",
        "dfpluginshopee2",
        "dfpluginshopee3",
        "dfpluginshopee4",
        "dfpluginshopee5",
        "dfpluginshopee6"
    )

    init {
        PluginProviders.providers.forEach {
            // Keys are overwritten on duplicates, so the last provider with a given id, moduleName
            // or routerRegex wins.
            pluginConfigMap[it.id] = it
            it.dfConfig?.let { dfConfig ->
                pluginConfigByModuleName[dfConfig.moduleName] = it
                dfConfig.routerRegex?.let { routerRegex ->
                    pluginConfigByRoute[routerRegex] = it
                }
            }
        }

        // This runs after the maps are filled. Because it sits in the object initializer,
        // DynamicFeaturesHolder.provider is set before any method of this object can start a
        // download.
        initDynamicFeatures()
    }

    private fun initDynamicFeatures() {
        DynamicFeaturesHolder.provider = DynamicFeatureManager(
            ShopeeApplication.getApplication(), true,
            DeviceUtils2.getChannelId(ShopeeApplication.getApplication())
        )
    }

    private fun installDynamicFeatureModules(moduleNames: List<String>) {
        log(
            FzLoggerTagLogger,
            ShopeeFZLoggerTag.DYNAMIC_FEATURES,
            "Installing dynamic feature modules: ${moduleNames.joinToString(", ")} at ${System.currentTimeMillis()}"
        )
        DynamicFeaturesHolder.provider.startRnBundleDownload(
            moduleNames,
            0,
            false,
            EmptyInstallCallback(), DownloadStatusCallback(moduleNames)
        )
    }

    /**
     * Get PluginConfig by plugin id
     */
    fun getPluginConfigById(pluginId: String): PluginConfig? {
        return pluginConfigMap[pluginId]
    }

    /**
     * Get PluginConfig by plugin module name, modulename in dfConfig
     */
    fun getPluginConfigByModuleName(moduleName: String): PluginConfig? {
        return pluginConfigByModuleName[moduleName]
    }

    /**
     * Get PluginConfig by route, regex in dfConfig
     */
    fun getPluginConfigByRoute(route: String): PluginConfig? {
        // The lookup matches the routerRegex string exactly. It does not apply the route as a
        // regular expression.
        return pluginConfigByRoute[route]
    }

    /**
     * Get plugin names that are not dynamic features
     */
    fun getPluginNamesWithoutModule(): List<String> {
        // filterNot of a non-null check keeps only plugins whose dfConfig is null, so no
        // dynamic-feature plugin is ever passed to FeatureRegistry here.
        return pluginConfigMap.values.filterNot { it.dfConfig != null }.map { it.pluginClass }
    }

    fun hasRoute(route: String): Boolean {
        return pluginConfigByRoute.containsKey(route)
    }

    /**
     * Initialize all PluginProviders without `dfConfig`
     */
    fun initPlugins(application: Application) {
        val pluginList = FeatureRegistry.createAll(getPluginNamesWithoutModule())
        for (plugin in pluginList) {
            // Both init overloads are called on every plugin, in this order.
            plugin.init(application)
            plugin.init(application, application)
        }
    }

    /**
     * Initialize plugins by group
     */
    fun initPluginGroup(application: Application, group: String?) {
        val pluginList = FeatureRegistry.createFromList(group)
        for (plugin in pluginList) {
            plugin.init(application)
        }
    }

    /**
     * Install all dynamic module of plugins that have been set `trigger=1`(install when home rendered)
     * and are listed in the home-rendered plugins setting, appended with the fixed dynamic feature modules.
     */
    fun installHomeRenderedPlugins() {
        pluginConfigMap.filter {
            // A null settingConfigStore or a null home-rendered setting counts as not listed. Only
            // plugins with trigger 1 whose moduleName is in that setting are selected.
            it.value.dfConfig?.trigger == 1 && settingConfigStore?.dynamicFeaturesHomeRenderedPlugins?.contains(
                it.value.dfConfig?.moduleName
            ) ?: false
        }.also {
            // Selected module names come first and the fixed dynamicFeatureModuleNames are always
            // appended, so an empty selection still requests the six fixed modules. For example,
            // two selected plugins give a list of eight names.
            installDynamicFeatureModules(it.map { entry -> entry.value.dfConfig?.moduleName }.filterNotNull() + dynamicFeatureModuleNames)
        }
    }

    private class EmptyInstallCallback : DownloadModulesListener {
        /**
         * The install response is ignored. Completion and failure are handled only through
         * DownloadStatusCallback.
         */
        override fun onResponse(response: DataResponse2<DynamicFeaturesDownloadDFModulesResponse>) {}
    }

    private class DownloadStatusCallback(val list: List<String>) : DownloadSessionStatusListener {
        override fun onResponse(response: DataResponse2<GetDownloadSessionStatusResponse>) {
            val data = response.data as GetDownloadSessionStatusResponse
            if (data.status == 5) { // STATUS_INSTALLED
                log(
                    FzLoggerTagLogger,
                    ShopeeFZLoggerTag.DYNAMIC_FEATURES,
                    "Installed dynamic feature modules: ${data.moduleNames.joinToString(", ")} at ${System.currentTimeMillis()}"
                )
                // Only reported module names that have a PluginConfig are installed as plugins.
                // The fixed modules with no matching dfConfig are skipped.
                data.moduleNames.forEach { moduleName ->
                    getPluginConfigByModuleName(moduleName)?.let {
                        PluginManager.installPlugin(it, PluginManager.getCoContext())
                    }
                }
            } else if (data.status == 6) { // STATUS_FAILED
                // On failure the whole requested list is reported, not just the module names in
                // the response.
                val params = bundleOf(
                    "dfModuleNames" to list.toString()
                )
                FirebaseAnalytics.getInstance(ShopeeApplication.get())
                    .logEvent("dynamicFeatureDownloadFailure", params)
            }
        }
    }

    /**
     * Registers the given view managers on the UI manager module of the current react context
     */
    @Synchronized
    fun registerViewManagers(viewManagers: List<ViewManager<*, *>>) {
        val reactInstanceManager =
            ReactApplication.get().component.reactInstanceManager()
        val uiManagerModule =
            UIManagerHelper.getUIManager(reactInstanceManager.currentReactContext, UIManagerType.DEFAULT) as UIManagerModule
        // Registering a name that already exists replaces the manager. Both register methods are
        // synchronized on this object, so they never run concurrently.
        uiManagerModule.viewManagerRegistry_DO_NOT_USE.run {
            for (v in viewManagers) {
                putViewManager(v.name, v)
            }
        }
    }

    /**
     * React Native 0.71's registry has no call to add a manager once it is built: the manager goes
     * into the registry's own name-to-manager map.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ViewManagerRegistry.putViewManager(name: String, manager: ViewManager<*, *>) {
        val field = ViewManagerRegistry::class.java.getDeclaredField("mViewManagers").apply { isAccessible = true }
        (field.get(this) as MutableMap<String, ViewManager<*, *>>)[name] = manager
    }

    /**
     * Adds the native modules of the given packages to the catalyst instance of the current react context
     */
    @Synchronized
    fun registerReactPackages(reactPackages: List<ReactPackage>) {
        val reactInstanceManager =
            ReactApplication.get().component.reactInstanceManager()
        // With no current react context nothing is registered and the packages are dropped.
        reactInstanceManager.currentReactContext?.let {
            val reactApplicationContext = it as ReactApplicationContext
            val moduleRegistryBuilder = NativeModuleRegistryBuilder(reactApplicationContext, reactInstanceManager)
            reactPackages.forEach { reactPackage -> moduleRegistryBuilder.processPackage(reactPackage) }
            reactApplicationContext.catalystInstance?.extendNativeModules(moduleRegistryBuilder.build())
        }
    }
}
