/*
 * Wraps journal entries into one performance report whose type is 2 and whose subtype defaults to
 * 2.
 */
package com.dalveren.app.util.device.memory

import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.PerformanceData

internal data class RAMUsageReport(
    @SerializedName("subtype")
    val subtype: Int = 2,
    @SerializedName("payload")
    val payload: List<RAMUsageEntry>
) : PerformanceData() {
    override fun getType(): Int = 2
}
