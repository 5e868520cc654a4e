/*
 * Exposes the logger to React Native JavaScript as the native module GALogger. The log method
 * parses a JSON string into a LogRequest, passes its tag and data to the injected Logger2, and
 * reports the outcome through the promise as a DataResponse2. Failures are resolved as error
 * responses, not rejected.
 */
package com.dalveren.addon.logger.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.logger.Logger2
import com.dalveren.addon.logger.proto.LogRequest
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = "GALogger")
class RNLoggerModule(
    context: ReactApplicationContext,
    private val logger: Logger2
) : ReactContextBaseJavaModule(context) {

    override fun getName(): String {
        return NAME
    }

    @ReactMethod
    fun log(json: String?, promise: Promise) {
        // The promise is wrapped once here so that every exit path below, including the catch,
        // reports through the same resolver.
        val promiseResolver = PromiseResolver<DataResponse2<Any>>(promise)
        try {
            val request = JsonUtils.fromJson(json, LogRequest::class.java)
            if (request === null) {
                promiseResolver.resolve(DataResponse2.error("Tag is required"))
                return
            }

            val tag = request.tag
            if (tag === null) {
                promiseResolver.resolve(DataResponse2.error("Tag is required"))
                return
            }

            logger.log(tag, request.data)
            promiseResolver.resolve(DataResponse2.success())
        } catch (e: Exception) {
            // Parse or logging failures become an error response. A null exception message gives
            // an empty error string.
            promiseResolver.resolve(DataResponse2.error(e.message ?: ""))
        }
    }

    companion object {

        const val NAME = "GALogger"
    }
}
