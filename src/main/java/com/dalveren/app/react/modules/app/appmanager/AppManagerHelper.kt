package com.dalveren.app.react.modules.app.appmanager

import com.dalveren.addon.application.proto.AppInfo2
import com.dalveren.app.application.ShopeeApplication

/**
 * The app's version and data for the app manager and the reporters: the version name
 * ("2.82.21"), the version as a comparable number (the padded digits of [AppInfoHelper.padVersion],
 * 28221), the app data for the application add-on and the app language. The values come from
 * [AppInfoHelper].
 */
object AppManagerHelper {

    @JvmStatic
    fun getAppVersionName(): String = AppInfoHelper.getAppVersion()

    @JvmStatic
    fun getAppVersion(): Int = normalizeVersion(getAppVersionName())

    /** "2.8.1" becomes 20801, so that versions compare as numbers. */
    @JvmStatic
    fun normalizeVersion(version: String): Int = AppInfoHelper.padVersion(version.trim()).toInt()

    @JvmStatic
    fun getAppData(): AppInfo2 = AppInfoHelper.createAppInfo()

    @JvmStatic
    fun getLanguage(): String = ShopeeApplication.get().component.deviceStore().language
}
