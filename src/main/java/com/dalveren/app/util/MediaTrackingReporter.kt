/*
 * Reports media pick and upload events from the item's JSON tracking data. A result is sent only
 * when pageType is "chat", and it is always labelled "chat_window" with the message id, the sender
 * flag and the duration. Null data, malformed JSON or any exception means the callback is never
 * called.
 */
package com.dalveren.app.util

import com.google.gson.JsonParser
import com.dalveren.app.ui.image.MediaData

class MediaTrackingReporter : MediaCallback {

    override fun pickMedia(dataItem: MediaData, timeMillis: Long?, action: MediaCallback.DetailedResultCallback) {
        try {
            val jsonData = dataItem.trackingData
            if (jsonData != null) {
                val json = JsonParser.parseString(jsonData).asJsonObject
                // A missing message_id or is_sender throws, the catch swallows it, and nothing is
                // reported.
                val messageId = json["message_id"].asLong
                val isSender = json["is_sender"].asBoolean
                val duration = dataItem.duration

                if (json.has("pageType") && json["pageType"].asString == "chat") {
                    // A null time counts as zero. Milliseconds are cut to whole seconds, so 2500
                    // becomes 2.
                    action.onResult("chat_window", messageId, isSender, duration, ((timeMillis ?: 0L) / 1000).toInt())
                }
            }
        } catch (ignored: Exception) {
        }
    }

    override fun uploadMedia(dataItem: MediaData, action: MediaCallback.SimpleResultCallback) {
        try {
            val jsonData = dataItem.trackingData
            if (jsonData != null) {
                val json = JsonParser.parseString(jsonData).asJsonObject
                val messageId = json["message_id"].asLong
                val isSender = json["is_sender"].asBoolean
                val duration = dataItem.duration

                // The upload report is the same as the pick report but without the elapsed time.
                if (json.has("pageType") && json["pageType"].asString == "chat") {
                    action.onResult("chat_window", messageId, isSender, duration)
                }
            }
        } catch (ignored: Exception) {
        }
    }
}
