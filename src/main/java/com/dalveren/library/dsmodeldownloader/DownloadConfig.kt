/*
 * Reads app settings once, at construction, from the SDK's application config, using an empty
 * string wherever a link is null, and derives the download base URL from them.
 */
package com.dalveren.library.dsmodeldownloader

import android.content.Context
import com.dalveren.sdk.ShopeeSdk
import java.util.Locale

class DownloadConfig(context: Context) {
    val appName: String = "marketapp"
    val appVersion: String = ShopeeSdk.getModules()?.application?.appConfig?.appVersion ?: ""
    val environment: String = ShopeeSdk.getModules()?.application?.appConfig?.appName ?: ""
    val region: String = ShopeeSdk.getModules()?.application?.appConfig?.appKey ?: ""
    val deviceId: String = ShopeeSdk.getModules()?.application?.appConfig?.appId ?: ""

    /**
     * Any value but "live", including the empty fallback, maps to "test"; region "SG" in a
     * non-live build gives a URL ending "-test-sg".
     */
    private val urlEnvironment = if (environment == "live") {
        environment
    } else {
        "test"
    }

    val baseUrl: String = "https://cdn.example/marketapp/marketapp-dsivcdn-$urlEnvironment-${region.lowercase(Locale.ROOT)}"

    val description: String
        get() = "DownloadConfig(appName=$appName, appVersion=$appVersion, environment=$environment, " +
                "region=$region, baseUrl=$baseUrl)"

}
