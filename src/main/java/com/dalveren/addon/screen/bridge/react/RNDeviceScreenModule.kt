/*
 * Exposes screen auto-lock and brightness control to React Native under the name GADeviceScreen.
 * Each method hops to the UI thread, checks the caller's react tag, parses the JSON params where
 * needed and forwards to the helper that initHelper builds around the shared ScreenController.
 * Every branch calls resolve with a DataResponse2 (success, error or tag mismatch), so JavaScript
 * receives failures as response values rather than promise rejections.
 */
package com.dalveren.addon.screen.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.JsonUtil.BridgeJson
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.screen.ScreenController
import com.dalveren.addon.screen.proto.AutoLockRequest
import com.dalveren.addon.screen.proto.BrightnessRequest
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNDeviceScreenModule.MODULE_NAME)
internal class RNDeviceScreenModule(
    reactContext: ReactApplicationContext,
    private val deviceScreenProvider: ScreenController
) : ReactBaseModule<RNDeviceScreenHelper>(reactContext) {

    companion object {
        const val MODULE_NAME = "GADeviceScreen"
    }

    @ReactMethod
    fun enabledAutoLock(reactTag: Int, params: String, promise: Promise) {
        // The controller changes window flags and attributes, so the whole call, including
        // resolving the promise, runs on the UI thread.
        UiThreadUtil.runOnUiThread {
            val resolver = PromiseResolver<DataResponse2<Any>>(promise)
            if (isMatchingReactTag(reactTag)) {
                try {
                    val data = BridgeJson.fromJson(params, AutoLockRequest::class.java)
                    // Both !! throw NullPointerException when the helper or current activity is
                    // null; the catch below turns that, a JSON parse failure or a controller
                    // exception into an error response.
                    helper!!.enableAutoLock(currentActivity!!, data)
                    resolver.resolve(DataResponse2.success())
                } catch (e: Exception) {
                    // A null exception message becomes an empty string, so the error response
                    // always carries a string.
                    resolver.resolve(DataResponse2.error(e.message ?: ""))
                }
            } else {
                resolver.resolve(DataResponse2.reactTagMismatch())
            }
        }
    }

    @ReactMethod
    fun resetBrightness(reactTag: Int, params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            val resolver = PromiseResolver<DataResponse2<Any>>(promise)
            if (isMatchingReactTag(reactTag)) {
                try {
                    helper!!.resetBrightness(currentActivity!!)
                    resolver.resolve(DataResponse2.success())
                } catch (e: Exception) {
                    resolver.resolve(DataResponse2.error(e.message ?: ""))
                }
            } else {
                resolver.resolve(DataResponse2.reactTagMismatch())
            }
        }
    }

    @ReactMethod
    fun setBrightness(reactTag: Int, params: String, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            val resolver = PromiseResolver<DataResponse2<Any>>(promise)
            if (isMatchingReactTag(reactTag)) {
                try {
                    // An out-of-range brightness, for example 1.5, makes the controller's require
                    // throw, and its message comes back here as the error text.
                    val data = BridgeJson.fromJson(params, BrightnessRequest::class.java)
                    helper!!.setBrightness(currentActivity!!, data)
                    resolver.resolve(DataResponse2.success())
                } catch (e: Exception) {
                    resolver.resolve(DataResponse2.error(e.message ?: ""))
                }
            } else {
                resolver.resolve(DataResponse2.reactTagMismatch())
            }
        }
    }

    override fun initHelper(host: IReactHost?): RNDeviceScreenHelper {
        return RNDeviceScreenHelper(deviceScreenProvider)
    }

    override fun getName(): String {
        return MODULE_NAME
    }
}
