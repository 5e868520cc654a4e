/*
 * Builds the remote config location for in-app updates from a static host, a fixed country code
 * and a distribution channel, and checks the feature toggle that controls whether updates are
 * enabled.
 */
package com.dalveren.app.inappupdate

import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.deeplink.DeepLinkHandler
import java.util.Locale

object InAppUpdateUrls {

    /** The static file host (setting `app.static.url`, read at each fetch). */
    private fun staticUrl(): String = System.getProperty("app.static.url", "https://static.cdn.example/")!!

    fun getChannel(): String {
        // "play" is the build channel
        val isPlayStoreAvailable =
            if ("play" == "play") {
                DeepLinkHandler.isPlayStoreAvailable()
            } else {
                "play" == "huawei" || "play" == "baidu"
            }

        // The channel is "play" when the store is reachable on the device and "others" otherwise;
        // it becomes a path segment of the config location.
        if (isPlayStoreAvailable) return "play"
        return "others"
    }

    fun buildConfigUrl(): String {
        val countryCode = "CO".lowercase(Locale.ROOT)
        // The host must end with "/", since the path is appended directly. With channel "play" the
        // path continues as "app/app-android-live-co/in-app-update-config/co/play/config.json".
        return "${staticUrl()}app/app-android-live-$countryCode/in-app-update-config/$countryCode/${getChannel()}/config.json"
    }

    fun isInAppUpdateEnabled(featureToggleManager: FeatureToggleManager) =
        featureToggleManager.isEnabled("ab5e654f040523cff24efdbce7fbd34efb490bac9e1377fe70a44db3a661a154")
}
