/*
 * Exposes screenshot detection to React Native under NAME. Both methods switch to the UI thread
 * and check that reactTag belongs to the current page. On a mismatch they answer the promise
 * through PromiseResolver with a tag mismatch reply; otherwise they answer with the helper's
 * DataResponse2. Registration builds a listener that emits SCREENSHOT_EVENT to JavaScript, and the
 * helper built in initHelper makes the controller calls.
 */
package com.dalveren.addon.screenshot.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.screenshot.ScreenshotController
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNScreenshotModule.NAME)
class RNScreenshotModule(private val reactContext: ReactApplicationContext, private val provider: ScreenshotController) : ReactBaseModule<RNScreenshotHelper>(reactContext) {


    companion object {
        const val NAME = "GAScreenshotDetector"

        /**
         * These are the keys of the JSON payload emitted for each screenshot; reactTag carries the
         * tag given at registration.
         */
        const val PROPERTY_REACT_TAG = "reactTag"
        const val PROPERTY_DATA = "data"
    }

    /**
     * Register for screenshot detection on the current page
     */
    @ReactMethod
    fun registerDetection(reactTag: Int, param: String, promise: Promise) {
        // The tag check and registration run on the UI thread. If the tag does not match the
        // current page, the promise is answered with a tag mismatch.
        UiThreadUtil.runOnUiThread {
            if (!isMatchingReactTag(reactTag)) {
                PromiseResolver<DataResponse2<JsonUtils>>(promise).resolve(DataResponse2.reactTagMismatch())
                return@runOnUiThread
            }
            // The listener captures reactTag from this call, so every event it emits names the
            // page that registered it. The payload goes out as a JSON string, and its data field
            // holds event.toString().
            val listener = object : ScreenshotListener {
                override fun onScreenshotTaken(event: ScreenshotEvent) {
                    val payload = JsonObject()
                    payload.addProperty(PROPERTY_REACT_TAG, reactTag)
                    payload.addProperty(PROPERTY_DATA, event.toString())
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit("SCREENSHOT_EVENT", payload.toString())
                    Logger2.info("[Screenshot] Event received $payload")
                }
            }
            val promiseResolver = PromiseResolver<DataResponse2<JsonUtils>>(promise)
            // helper must be set by this point, because the !! throws otherwise. The controller's
            // result decides between success and error code 1.
            promiseResolver.resolve(helper!!.registerListener(listener))
        }
    }

    /**
     * Unregister for screenshot detection
     */
    @ReactMethod
    fun unregisterDetection(reactTag: Int, param: String, promise: Promise) {
        UiThreadUtil.runOnUiThread {
            if (isMatchingReactTag(reactTag)) {
                val promiseResolver = PromiseResolver<DataResponse2<JsonUtils>>(promise)
                promiseResolver.resolve(helper!!.unregisterListener())
            } else {
                PromiseResolver<DataResponse2<JsonUtils>>(promise).resolve(DataResponse2.reactTagMismatch())
            }
        }
    }

    /**
     * The helper is wired to the same provider that was passed to this module's constructor.
     */
    override fun initHelper(host: IReactHost) = RNScreenshotHelper(provider)

    override fun getName() = NAME
}
