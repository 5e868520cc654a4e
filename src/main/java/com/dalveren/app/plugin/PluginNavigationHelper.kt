/*
 * Holds navigation into the seabank plugin until its dynamic feature module is present. intercept
 * matches the path against the plugin's routerRegex and calls downloadThenNavigate, which either
 * reports the plugin as ready or starts a module download and returns at once. Two listeners share
 * the plugin and the navigation lambda; whichever sees a ready state installs the plugin through
 * PluginManager and runs the lambda, which pushes the original path on the activity resumed at
 * that time.
 */
package com.dalveren.app.plugin

import android.app.Activity
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesHolder
import com.dalveren.addon.dynamicfeatures.proto.DownloadModulesListener
import com.dalveren.addon.dynamicfeatures.proto.DownloadSessionStatusListener
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesDownloadDFModulesResponse
import com.dalveren.addon.dynamicfeatures.proto.DynamicFeaturesGetDownloadSessionStatusResponse
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.Navigator
import com.dalveren.navigator.interceptor.NavigationInterceptor
import com.dalveren.navigator.options.PushOption

open class PluginNavigationHelper : NavigationInterceptor {

    companion object {

        private class ModuleDownloadCallback(
            private val plugin: PluginConfig,
            private val navigateFunc: () -> Unit
        ) : DownloadModulesListener {
            override fun onResponse(res: DataResponse2<DynamicFeaturesDownloadDFModulesResponse>) {
                // Acts only on errorCode 0 with sessionId 0; this listener ignores any other
                // response.
                if (res.errorCode == 0) {
                    val response = res.data as DynamicFeaturesDownloadDFModulesResponse
                    if (response.sessionId == 0) {
                        PluginManager.installPlugin(
                            plugin,
                            PluginManager.getCoContext()
                        )
                        navigateFunc()
                    }
                }
            }
        }

        private class SessionStatusCallback(
            private val plugin: PluginConfig,
            private val navigateFunc: () -> Unit
        ) : DownloadSessionStatusListener {
            override fun onResponse(res: DataResponse2<DynamicFeaturesGetDownloadSessionStatusResponse>) {
                if (res.errorCode == 0) {
                    val response = res.data as DynamicFeaturesGetDownloadSessionStatusResponse
                    // Statuses other than the two below are ignored.
                    val sessionId: Int = response.sessionIdValue
                    when (response.statusValue) {
                        // module is available: load the plugin and navigate
                        5 -> {
                            PluginManager.installPlugin(
                                plugin,
                                PluginManager.getCoContext()
                            )
                            navigateFunc()
                        }
                        // ask the user to confirm the install on the current screen
                        8 -> {
                            // The resumed activity is read when the callback runs, not the one
                            // navigation started from.
                            val currentActivity =
                                ShopeeApplication.get().component.activityTracker().resumedActivity
                            DynamicFeaturesHolder.provider
                                .requestInstall(currentActivity, sessionId)
                        }
                    }
                }
            }

        }

        /**
         * @param activity current activity
         * @param plugin current plugin data
         * @param navigateFunc this func to do navigation
         *
         * @return true if need interception, false if not
         */
        fun downloadThenNavigate(
            activity: Activity,
            plugin: PluginConfig,
            navigateFunc: () -> Unit
        ): Boolean {
            val dfConfig = plugin.dfConfig
            if (dfConfig != null) {
                // Loaded is checked by id through PluginConfig equality; in this case, and when
                // dfConfig is null, the caller proceeds and navigateFunc is not called.
                if (PluginManager.isLoaded(plugin)) {
                    return false
                } else {
                    val dynamicFeaturesProvider =
                        DynamicFeaturesHolder.provider
                    // Only this one module is requested; both listeners get the plugin and
                    // navigateFunc, and navigation happens later from one of them.
                    dynamicFeaturesProvider.startRnBundleDownload(
                        listOf(dfConfig.moduleName),
                        dfConfig.progress,
                        false,
                        ModuleDownloadCallback(plugin, navigateFunc),
                        SessionStatusCallback(plugin, navigateFunc)
                    )
                    // Returns before the download finishes.
                    return true
                }

            } else {
                return false
            }
        }
    }


    /**
     * Resolved on first use, which only happens inside the navigation lambda after a download.
     */
    private val navigator: Navigator by lazy {
        ShopeeApplication.get().component.navigator2()
    }

    override fun intercept(
        activity: android.app.Activity,
        path: com.dalveren.navigator.NavigationPath,
        data: com.google.gson.JsonObject,
        option: PushOption
    ): Boolean {
        val seaBankPlugin = DynamicPluginManager
            .getPluginConfigById("seabank")
        // Null when no seabank config is registered or it has no module settings; either way
        // intercept returns true.
        val routerRegex = seaBankPlugin?.dfConfig?.routerRegex


        if (seaBankPlugin != null &&
            routerRegex != null &&
            path.path?.contains(routerRegex) == true
        ) {
            val hasIntercepting = downloadThenNavigate(activity, seaBankPlugin) {
                // This shadows the activity parameter: the push goes to the activity resumed when
                // the callback fires, and is skipped if there is none.
                val activity =
                    ShopeeApplication.get().component.activityTracker().resumedActivity
                activity?.let {
                    navigator.pushWithOption(activity, path, data, option)
                }
            }
            // Inverts the helper's result: false while a download is pending, true when the plugin
            // is already loaded.
            return !hasIntercepting
        } else {
            return true
        }
    }

}
