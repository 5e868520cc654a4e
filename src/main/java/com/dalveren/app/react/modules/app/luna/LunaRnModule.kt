/*
 * Exposes a single getValue call to React Native JavaScript under the name in NAME. It treats the
 * key argument as a JSON object string, parses it with Gson and builds a response with
 * LunaResponseFactory. That work runs in a task on BackgroundExecutor, and the shown code only
 * ever resolves the promise: with a success payload, or with DataResponse.error for empty,
 * unparseable or failing input.
 */
package com.dalveren.app.react.modules.app.luna

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.ixtefen.android.appkit.logging.Logger2
import com.google.gson.JsonObject
import com.dalveren.app.util.luna.LunaResponseFactory
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.react.sdk.util.GsonUtil
import org.androidannotations.api.BackgroundExecutor

@ReactModule(name = LunaRnModule.NAME)
class LunaRnModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    /**
     * Returns at once. The promise, which may be null, is wrapped in a PromiseResolver and handed
     * to the background task.
     */
    @ReactMethod
    fun getValue(key: String?, promise: Promise?) {
        val resolver = PromiseResolver<Any?>(promise)
        BackgroundExecutor.execute(
            GetValueTask(
                key = key,
                promiseResolver = resolver
            )
        )
    }

    override fun getName(): String {
        return NAME
    }

    // Parses the JSON payload and resolves with the Luna response, or with an error on empty or invalid input.
    private class GetValueTask(
        private val key: String?,
        private val promiseResolver: PromiseResolver<Any?>
    ) : Runnable {

        override fun run() {
            // Both null and "" stop here, but a whitespace-only key still goes on to Gson.
            if (key.isNullOrEmpty()) {
                promiseResolver.resolve(DataResponse.error<Any>())
                return
            }

            try {
                // Any exception thrown while parsing or while building the response is caught
                // below and turned into the same error response.
                val jsonObjectResult = GsonUtil.GSON.fromJson(key, JsonObject::class.java)
                val newLunaResult = LunaResponseFactory.buildResponse(jsonObjectResult)
                promiseResolver.resolve(DataResponse.success(newLunaResult))
            } catch (ex: Exception) {
                Logger2.d(ex)
                promiseResolver.resolve(DataResponse.error<Any>())
            }
        }
    }

    companion object {
        const val NAME = "GALunaManager"
    }
}
