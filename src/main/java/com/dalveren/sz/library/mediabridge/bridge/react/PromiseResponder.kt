package com.dalveren.sz.library.mediabridge.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.sz.library.mediabridge.bridge.MediaResponder
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse

/**
 * Answers one React call of the media bridge: the promise settles once with the response as JSON
 * text (code 1 with the message for an error, as the web bridges answer); events go to JS's
 * device event emitter, as long as React runs.
 */
class PromiseResponder(private val context: ReactApplicationContext, promise: Promise) : MediaResponder {

    private val resolver = PromiseResolver<MediaResponse>(promise)

    override fun sendResponse(response: MediaResponse) = resolver.resolve(response)

    fun sendError(message: String) = sendResponse(MediaResponse(1, message))

    override fun sendEvent(eventName: String, response: JsonObject) {
        if (context.hasActiveReactInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                .emit(eventName, response.toString())
        }
    }
}
