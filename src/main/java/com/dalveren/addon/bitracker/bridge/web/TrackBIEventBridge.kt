/*
 * Receives a batch of events from the web bridge as one JSON array string. It splits the array and
 * passes each element, serialized back to a string, to the provider's trackPage one at a time.
 */
package com.dalveren.addon.bitracker.bridge.web

import android.content.Context
import com.google.gson.JsonArray
import com.dalveren.addon.bitracker.BitrackerApi
import com.dalveren.addon.bitracker.proto.TrackEvents
import com.dalveren.addon.common.JsonUtil
import com.dalveren.web.sdk.bridge.internal.BridgeModule

class TrackBIEventBridge(
    context: Context,
    private val provider: BitrackerApi
) : BridgeModule<TrackEvents, Void>(context, TrackEvents::class.java, Void::class.java) {

    override fun onBridgeCalled(trackEvents: TrackEvents?) {
        // Any exception thrown while parsing or tracking ends the loop. Elements sent before it
        // stay tracked, and the rest are skipped.
        try {
            trackEvents?.let { events ->
                events.events?.let { json ->
                    JsonUtil.fromJson(json, JsonArray::class.java)
                        ?.forEach { element ->
                            JsonUtil.toJson(element)?.let { jsonStr ->
                                provider.trackPage(jsonStr)
                            }
                        }
                }
            }
        } catch (e: Exception) {
            // Malformed event lists are ignored.
        }
    }

    override fun getModuleName() = "trackBIEvent"
}
