/*
 * Fetches A/B testing configuration from ABTestingApi, keeps it as JSON in a ConfigStore and reads
 * it back as ABTestingConfigResponseData. fetchConfigs writes to the store, while configs,
 * getConfigValue and getSignature all read from one parsed copy.
 */
package com.dalveren.app.util

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ConfigStore
import com.dalveren.app.network.http.api.ABTestingApi
import com.dalveren.app.network.http.data.ABTestingConfigResponseData
import com.dalveren.app.web.WebRegister
import com.dalveren.launch.network.LaunchNetworkManager
import com.dalveren.launch.network.SHPNetworkRequestType

class ABTestingConfigManager(private val api: ABTestingApi? = null, private val configStore: ConfigStore? = null, info: UserInfo? = null) {

    /**
     * Parsed once, on first access. JSON that fetchConfigs saves later does not reach this
     * instance. A null store or empty JSON gives null.
     */
    val configs by lazy {
        val abTestingConfigJson = configStore?.getConfigJson()
        if (!TextUtils.isEmpty(abTestingConfigJson)) {
            WebRegister.GSON.fromJson(abTestingConfigJson, ABTestingConfigResponseData::class.java)
        } else {
            null
        }
    }
    
    /**
     * The first config whose name equals key wins. A null key, or no match, gives null.
     */
    fun getConfigValue(key: String?): String? {
        return configs?.getConfigs()?.find {
            key != null && key == it.getConfigName()
        }?.getConfigValue()
    }

    fun getSignature(): String? {
        return configs?.getSignature()
    }

    fun fetchConfigs() {
        try {
            LaunchNetworkManager.get().startRequest(
                SHPNetworkRequestType.SHPLaunchNetworkRequestABTesting,
                30000L
            )

            // Runs with execute() on the caller's thread. A null api makes the response null.
            val response = api?.requestConfigs()?.execute()
            LaunchNetworkManager.get().finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestABTesting)
            if (response == null) return

            // Saves only when both the HTTP status and the body report success.
            if (response.isSuccessful && response.body()?.isSuccess() == true) {
                val data = response.body()?.getData()
                if (data != null) {
                    configStore?.saveConfigJson(WebRegister.GSON.toJson(data))
                } else {
                    Logger2.error("Call to A/B Testing Config API returned null data.")
                }
            } else {
                Logger2.error("Call to A/B Testing Config API failed with http code ${response.code()}, error code ${response.body()?.errorCode ?: -1} and message ${response.body()?.errorMsg ?: "<no message>"}.")
            }
        } catch (e: Exception) {
            // Finishes the tracked request on the failure path as well.
            LaunchNetworkManager.get().finishRequest(SHPNetworkRequestType.SHPLaunchNetworkRequestABTesting)
            Logger2.exception(e)
        }
    }
}
