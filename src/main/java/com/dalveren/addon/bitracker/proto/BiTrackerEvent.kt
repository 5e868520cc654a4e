/*
 * Gson-mapped event record: an integer subtype, a raw JSON payload object, and a sample rate that
 * may be null.
 */
package com.dalveren.addon.bitracker.proto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

class BiTrackerEvent(
        @SerializedName("subtype") val subtype: Int,
        @SerializedName("payload") val payload: JsonObject,
        @SerializedName("sampleRate") val sampleRate: Int?
)
