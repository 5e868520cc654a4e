/*
 * React Native module, registered to JavaScript under NAME, whose start and stop methods resolve
 * the promise with a success or error DataResponse2. Each call passes three checks in order: the
 * react tag must match, an activity must be current, and then the call is delegated to the helper.
 * initHelper builds that helper from the host's context and a fresh detector. Any exception thrown
 * on the way becomes an error response carrying the exception's message. These exceptions include
 * unparsable params, a null parse result and a null helper.
 */
package com.dalveren.addon.shake.bridge.rn

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.shake.ShakeDetector.ShakeDetectorFactory
import com.dalveren.addon.shake.proto.StartShakeDetectionRequest
import com.dalveren.react.sdk.activity.IReactHost
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule

@ReactModule(name = RNShakeDetectionModule.NAME)
class RNShakeDetectionModule(
    reactContext: ReactApplicationContext,
    private val factory: ShakeDetectorFactory
) : ReactBaseModule<ShakeDetectionHelper>(reactContext) {

    companion object {
        const val NAME = "GAShakeDetector"
    }

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun startShakeDetection(reactTag: Int, params: String, promise: Promise) {
        // Calls for another tag return without touching the promise. Calls made with no current
        // activity get an error response.
        if (!isMatchingReactTag(reactTag)) return
        if (currentActivity != null) {
            val resolver = PromiseResolver<DataResponse2<JsonUtils>>(promise)
            try {
                // The !! turns a null parse result into an exception, which the catch below
                // answers with an error response instead of crashing.
                val data = JsonUtils.fromJson(params, StartShakeDetectionRequest::class.java)!!
                // A null helper throws here and is answered as an error as well.
                getHelper()!!.startDetection(data, resolver)
            } catch (ignore: Exception) {
                // A missing exception message falls back to an empty one, so the promise is still
                // resolved.
                resolver.resolve(DataResponse2.errorWithMessage(ignore.message ?: ""))
            }
        } else {
            PromiseResolver<DataResponse2<JsonUtils>>(promise)
                .resolve(DataResponse2.errorWithMessage("No current activity"))
        }
    }

    @ReactMethod
    fun stopShakeDetection(reactTag: Int, params: String, promise: Promise) {
        // The params argument is never read by stop.
        if (!isMatchingReactTag(reactTag)) return
        if (currentActivity != null) {
            val resolver = PromiseResolver<DataResponse2<JsonUtils>>(promise)
            try {
                getHelper()!!.stopDetection(resolver)
            } catch (ignore: Exception) {
                resolver.resolve(DataResponse2.errorWithMessage(ignore.message ?: ""))
            }
        } else {
            PromiseResolver<DataResponse2<JsonUtils>>(promise)
                .resolve(DataResponse2.errorWithMessage("No current activity"))
        }
    }

    /**
     * Returns null when the host or its context is missing, which later makes getHelper()!! throw
     * inside the caught blocks.
     */
    override fun initHelper(host: IReactHost?): ShakeDetectionHelper? {
        val context = host?.context ?: return null
        val detector = factory.create(context)
        // The detector is bound to the host context, while shake events are emitted through the
        // application-level react context.
        return ShakeDetectionHelper(reactApplicationContext, detector)
    }
}
