/*
 * Wraps a subtype and a JSON payload as PerformanceData, which Gson serializes under those keys,
 * with a fixed type of 2.
 */
package com.dalveren.addon.bitracker.impl

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.PerformanceData

class AppPerfMonData(
    @SerializedName("subtype")
    val subtype: Int,
    @SerializedName("payload")
    val payload: JsonObject
) : PerformanceData() {

    override fun getType() = 2
}
