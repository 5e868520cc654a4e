package com.dalveren.app.sdk.modules

import android.content.pm.ApplicationInfo
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.modules.app.appmanager.AppInfoHelper
import com.dalveren.co.R
import com.dalveren.sdk.modules.app.application.AppConfig
import com.dalveren.sdk.modules.app.application.AppInfo
import com.dalveren.sdk.modules.app.application.ApplicationModule

/**
 * The app as the SDK plug-ins see it, from the values the app reports elsewhere (the React app
 * info: version, device, country, environment, session; the device store's language): read at
 * each call, so a new session or language shows. The SDKs read the app key as the country (chat
 * bot avatars, endpoints, reports). What the app keeps nowhere (app id, secret, the client's
 * address) stays unset.
 */
class AppConfigProvider : ApplicationModule {

    override fun getAppConfig(): AppConfig {
        val app = ShopeeApplication.get()
        return AppConfig.Builder()
            .setAppName(app.getString(R.string.app_name))
            .setAppVersion(AppInfoHelper.getAppVersion())
            .setDeviceId(AppInfoHelper.getDeviceUuid())
            .setChannel(CHANNEL)
            .setRegion(COUNTRY)
            .setAppKey(COUNTRY)
            .setEnvironment(AppInfoHelper.getEnvironment())
            .setLanguage(app.component.deviceStore().language)
            .setDebug(app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
            .build()
    }

    override fun getAppInfo(): AppInfo {
        val deviceStore = ShopeeApplication.get().component.deviceStore()
        return AppInfo(
            AppInfoHelper.getDeviceUuid(),
            null,
            null,
            AppInfoHelper.getAppVersion(),
            COUNTRY,
            COUNTRY,
            AppInfoHelper.getEnvironment(),
            deviceStore.language,
            AppInfoHelper.getSessionId(),
        )
    }

    private companion object {
        /** The country the app reports in its React app info. */
        const val COUNTRY = "CO"

        /** The channel the app reports in its client stats. */
        const val CHANNEL = "android"
    }
}
