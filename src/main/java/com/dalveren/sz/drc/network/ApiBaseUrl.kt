/*
 * Builds the seller API base URL from the host app's config: the domain comes from its extra info
 * or a string resource, and an environment part comes from its app name. The URL is cached once,
 * when the companion is first used.
 */
package com.dalveren.sz.drc.network

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.application.AppConfig
import com.dalveren.sz.drc.AppStrings

class ApiBaseUrl {

    companion object{
        private fun getApplication(): AppConfig?{
            return ShopeeSdk.getModules()?.getApplication()?.getAppConfig()
        }

        private fun getBaseUrlDomain(): String{
            val application = getApplication()
            if (application != null){
                val ext = application.getExtraInfo()
                if (ext != null){
                    return ext
                }
            }
            return ResourceHelper.getString(AppStrings.baseUrlDomainLive)
        }

        /**
         * get env name accroding to appName
         */
        private fun getEnvName(): String {
            var env = ""
            // A missing app config counts as live; any name other than the four below also leaves
            // env empty, which gives the live form of the URL.
            val appName = getApplication()?.getAppName() ?: "live"
            when (appName) {
                "staging" -> env = ResourceHelper.getString(AppStrings.envStaging)
                "test" -> env = ResourceHelper.getString(AppStrings.envTest)
                "uat" -> env = ResourceHelper.getString(AppStrings.envUat)
                "live" -> env = ""
            }
            return env
        }

        private val baseUrl = buildBaseUrl()

        /**
         * Returns the cached value, so config changes made after first use appear only through
         * buildBaseUrl.
         */
        fun getApiBaseUrl(): String{
            return baseUrl
        }

        fun buildBaseUrl(): String{
            // 1. app extra_info
            val baseUrl = getBaseUrlDomain()
            // 4. env
            val env = getEnvName()

            // 6. base url
            return "https://seller-app.$env$baseUrl/"
        }
    }
}
