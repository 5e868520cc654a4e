/*
 * Describes app state for tracking logs: CXI2Data wraps any payload as info, and the nested
 * classes are payload shapes for A/B test configs, feature toggles and app details.
 * ABTestConfiguration and FeatureToggleInfo pair their collection with an index range. AppInfo
 * fills all of its fields once, in its initializer, from AppManagerHelper and the React manifest.
 * Each nested class carries a fixed __type__ string that names its kind next to its data.
 */
package com.dalveren.app.tracking.splogger.entity

import com.google.gson.JsonObject
import com.dalveren.addon.logger.proto.JsonObjectConvertible
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppManagerHelper
import com.dalveren.sdk.modules.app.abtesting.AbTestConfig

/**
 * info is typed Any?, so it may hold any of the nested payloads, another object, or null; nothing
 * here restricts it.
 */
data class CXI2Data(val info: Any?) : JsonObjectConvertible {

    override fun toJsonObject(): JsonObject? {
        return null
    }

    /**
     * indexStart and indexEnd are stored exactly as passed; nothing checks them against the list
     * size or checks their order.
     */
    class ABTestConfiguration(
        val abTestConfiguration: List<AbTestConfig>,
        val indexStart: Int,
        val indexEnd: Int,
    ) {
        /**
         * This is an instance property with a fixed initializer, so every object stores the tag
         * next to its constructor fields rather than sharing it as a constant.
         */
        val __type__ = "ABTest"
    }

    /**
     * The map holds one Boolean per toggle name, so a duplicate name cannot appear; the index
     * range is unchecked, as in ABTestConfiguration.
     */
    class FeatureToggleInfo(
        val featureToggleMap: Map<String, Boolean>,
        val indexStart: Int,
        val indexEnd: Int,
    ) {
        val __type__ = "FeatureToggle"
    }

    /**
     * These lint suppressions allow the __type__ property name.
     */
    @Suppress("ConstructorParameterNaming", "PropertyName")
    class AppInfo {
        val __type__ = "AppData"
        val rnVersion: String
        val selectedPFBName: String
        val appVersion: String
        val appVersionWithSuffix: String
        val appDeviceID: String
        val appDeviceFingerprint: String
        val appEnvironment: String
        val appCountry: String
        val appLanguage: String
        val appOSVersion: String
        val appDeviceName: String
        val customWebServer: String
        val brand: String
        val model: String
        val appsFlyerDeviceID: String
        val isInternalBuild: Boolean
        val deviceRamSize: Long
        val clientName: String
        val sdkVersion: Int
        val bcaxoWidgetDeviceId: String
        val appType: Int
        val isFirstLaunch: Boolean
        val urlBase: String
        val domain: String
        val helpCenterUrlSource: Int
        val isDebug: Boolean
        val imageServer: String

        /**
         * Every field is read once here, so an AppInfo is a snapshot of the values at
         * construction; later changes in AppManagerHelper do not reach an existing instance.
         */
        init {
            val appInfoProvider = AppManagerHelper.getInstance()
            // If any link in the chain from the React application down to the manifest version is
            // missing, rnVersion becomes "" instead of null.
            rnVersion = ReactApplication.getInstance()
                ?.reactComponent?.reactStore?.manifest?.version ?: ""
            ShopeeApplication.get().component.pfbStore()
            val pfbName = ""
            selectedPFBName = if (pfbName.isBlank()) "No PFB" else pfbName
            appVersion = appInfoProvider.appVersion
            appVersionWithSuffix = appInfoProvider.appVersionWithSuffix
            appDeviceID = appInfoProvider.appDeviceID
            appDeviceFingerprint = appInfoProvider.appDeviceFingerprint
            appEnvironment = appInfoProvider.appEnvironment
            appCountry = appInfoProvider.appCountry
            appLanguage = appInfoProvider.appLanguage
            appOSVersion = appInfoProvider.appOSVersion
            appDeviceName = appInfoProvider.appDeviceName
            customWebServer = appInfoProvider.customWebServer
            brand = appInfoProvider.brand
            model = appInfoProvider.model
            appsFlyerDeviceID = appInfoProvider.appsFlyerDeviceID
            isInternalBuild = appInfoProvider.isInternalBuild
            deviceRamSize = appInfoProvider.deviceRamSize
            clientName = appInfoProvider.clientName
            sdkVersion = appInfoProvider.sdkVersion
            bcaxoWidgetDeviceId = appInfoProvider.bcaxoWidgetDeviceId
            appType = appInfoProvider.appType
            isFirstLaunch = appInfoProvider.isFirstLaunch
            urlBase = appInfoProvider.urlBase
            domain = appInfoProvider.domain
            helpCenterUrlSource = appInfoProvider.helpCenterUrlSource
            isDebug = appInfoProvider.isDebug
            imageServer = appInfoProvider.imageServer
        }
    }
}
