package com.dalveren.sz.library.mediabridge.bridge

import com.google.gson.JsonObject
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaResponse

/**
 * Where a media bridge's answer and events go: a web page (the bridge itself) or, when the React
 * module runs the bridge, a React promise and its listeners.
 */
interface MediaResponder {

    fun sendResponse(response: MediaResponse)

    fun sendEvent(eventName: String, response: JsonObject)
}
