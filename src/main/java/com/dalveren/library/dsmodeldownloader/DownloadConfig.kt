package com.dalveren.library.dsmodeldownloader

import android.content.Context
import com.dalveren.sdk.Sdk
import java.util.Locale

class DownloadConfig(context: Context) {
    val appName: String = "marketapp"
    /**
     * Each value falls back to an empty string when Sdk modules or app config are absent.
     */
    val appVersion: String = Sdk.getModules()?.application?.appConfig?.appVersion ?: ""
    val environment: String = Sdk.getModules()?.application?.appConfig?.appName ?: ""
    val region: String = Sdk.getModules()?.application?.appConfig?.appKey ?: ""
    val deviceId: String = Sdk.getModules()?.application?.appConfig?.appId ?: ""

    /**
     * Any environment other than "live" maps to "test".
     */
    private val urlEnvironment = if (environment == "live") {
        environment
    } else {
        "test"
    }

    val baseUrl: String = "https://cdn.example/marketapp/marketapp-dsivcdn-$urlEnvironment-${region.lowercase(Locale.getDefault())}"

}
