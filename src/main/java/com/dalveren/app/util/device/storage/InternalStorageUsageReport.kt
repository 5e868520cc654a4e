/*
 * Data class for a storage usage report that Gson serializes by its SerializedName keys.
 * StorageUsageReporter fills it with per-entry snapshots, months since install, the base path and
 * the cache and user data sizes, and then hands it to PerformanceReporter.
 */
package com.dalveren.app.util.device.storage

import com.google.gson.annotations.SerializedName
import com.dalveren.monitor.network.model.PerformanceData

internal data class InternalStorageUsageReport(
    @SerializedName("subtype")
    val subtype: Int = 3,
    @SerializedName("payload")
    val payload: List<SimpleFileSnapshot>,
    @SerializedName("userActivateTime")
    val userActivateTime: Int,
    @SerializedName("basePath")
    val basePath: String,
    @SerializedName("cacheSize")
    val cacheSize: Long,
    @SerializedName("userDataSize")
    val userDataSize: Long
) : PerformanceData() {

    /**
     * Fixed type code for this kind of performance data, separate from the subtype field, whose
     * default is 3.
     */
    override fun getType(): Int {
        return 2
    }
}
