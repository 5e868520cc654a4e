/*
 * Exposes ApplicationHelper to React Native under the module name GAApplication. Constants are
 * read from getAppInfo when React asks for them, while the methods answer asynchronously by
 * resolving the supplied Promise through PromiseResolver. Each method passes the application
 * context, not an activity, to the helper.
 */
package com.dalveren.addon.application.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.application.ApplicationHelper
import com.dalveren.addon.application.proto.DetectionResponse
import com.dalveren.addon.application.proto.SimpleResponse2
import com.dalveren.addon.common.DataResponse2
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNApplicationModule.NAME)
class RNApplicationModule(
    reactContext: ReactApplicationContext,
    private val provider: ApplicationHelper
) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = NAME
    /**
     * Maps AppInfo properties to the keys JavaScript reads; several keys differ from the property
     * names (deviceId becomes appDeviceID), so renaming either side changes what scripts see.
     */
    override fun getConstants(): MutableMap<String, Any?> = with(provider.getAppInfo()) {
        mutableMapOf(
            "appVersion" to appVersion,
            "appDeviceID" to deviceId,
            "appDeviceFingerprint" to deviceFingerprint,
            "appEnvironment" to environment,
            "appCountry" to country,
            "appLanguage" to language,
            "appOSVersion" to osVersion,
            "appDeviceName" to deviceName,
            "customWebServer" to customWebServer,
            "brand" to brand,
            "model" to model,
            "isInternalBuild" to isInternalBuild,
            "appsFlyerDeviceID" to appsFlyerDeviceId,
            "deviceRamSize" to deviceRamSize,
            "sdkVersion" to sdkVersion,
            "clientName" to clientName,
            "appType" to appType,
            "isFirstLaunch" to isFirstLaunch
        )
    }

    @ReactMethod
    fun getAdvertisingId(name: String?, promise: Promise) =
        provider.handleAdvertisingIdResult(reactApplicationContext.applicationContext, ResponseCallback2(PromiseResolver(promise)))

    @ReactMethod
    fun getJai1br3akOrR00ted(promise: Promise) {
        val resolver = PromiseResolver<Any>(promise)
        val isValid = provider.isAdvertisingIdValid(reactApplicationContext.applicationContext)
        // Encodes the helper's boolean as an Int, so true gives SimpleResponse2(1) and false gives
        // SimpleResponse2(0), matching CompromiseWebModule's reply.
        val status = if (isValid) 1 else 0
        resolver.resolve(SimpleResponse2(status))
    }

    @ReactMethod
    fun is3mu1at0r(name: String?, promise: Promise) {
        val resolver = PromiseResolver<Any>(promise)
        val result = provider.isGoogleServiceAvailable(reactApplicationContext.applicationContext)
        // Wraps the helper's boolean in DetectionResponse inside DataResponse2, the same shape
        // DetectionWebModule sends; the name argument is unused.
        resolver.resolve(DataResponse2.of(DetectionResponse(result)))
    }

    @ReactMethod
    fun restartApp() =
        provider.restartApp()


    companion object {
        // Must match the ReactModule annotation and getName, since JavaScript looks the module up
        // by this string.
        const val NAME = "GAApplication"
    }
}
