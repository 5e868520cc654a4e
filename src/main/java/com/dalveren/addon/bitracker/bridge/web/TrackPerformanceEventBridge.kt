/*
 * Turns a web request into a BiTrackerEvent, passes it to the provider's buildReport, and answers
 * the caller with a DataResponse2 success or error. A null request, missing keys and thrown
 * exceptions are all turned into error responses.
 */
package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.dalveren.addon.bitracker.BitrackerApi
import com.dalveren.addon.bitracker.proto.BiTrackerEvent
import com.dalveren.addon.bitracker.proto.BiTrackerResult
import com.dalveren.addon.common.DataResponse2
import com.dalveren.addon.common.JsonUtils
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class TrackPerformanceEventBridge(
    context: Context,
    private val provider: BitrackerApi
) : BridgeModule<JsonObject, DataResponse2<JsonUtils>>(
    context,
    JsonObject::class.java,
    DataResponse2::class.java as Class<DataResponse2<JsonUtils>>
) {

    /**
     * When the key is absent, this throws IllegalArgumentException naming the key, and the catch
     * below turns that into an error response.
     */
    private fun JsonObject.getRequiredElement(key: String): JsonElement {
        return requireNotNull(get(key)) { "Key $key not found." }
    }

    override fun onBridgeCalled(request: JsonObject?) {
        if (request == null) {
            sendResponse(DataResponse2.error("Request is null."))
            return
        }

        try {
            // subtype and payload are required, and a wrong JSON type, such as a string payload,
            // also throws into the catch. sampleRate is optional, and null lets the provider use
            // its own default.
            val result = provider.buildReport(
                BiTrackerEvent(
                    subtype = request.getRequiredElement("subtype").asInt,
                    payload = request.getRequiredElement("payload").asJsonObject,
                    sampleRate = request.get("sampleRate")?.asInt
                )
            )
            // Idle covers both a sent report and one skipped by sampling or disabled tracking, so
            // both map to success. Failed passes on its code and message.
            val response: DataResponse2<JsonUtils> = when (result) {
                is BiTrackerResult.Idle -> DataResponse2.success()
                is BiTrackerResult.Failed -> DataResponse2.errorWithCode(result.error, result.errorMessage)
            }
            sendResponse(response)
        } catch(e: Exception) {
            // The exception's toString, which gives its class name and message, becomes the error
            // text.
            sendResponse(DataResponse2.error(e.toString()))
        }
    }

    override fun getModuleName() = "trackPerformanceEvent"

}
