package com.dalveren.app.util.device.memory

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.JsonModel
import java.io.Serializable

/**
 * Entry to save RAM usage samples
 *
 * @param id session ID, which supposes to identify the entries generated in a certain session.
 *  It uses [BBTimeHelper.currentTime]
 * @param st sample time. It uses [BBTimeHelper.currentTime]
 * @param totalPSS total PSS[Proportional Set Size] during a sample.
 * @param maxDH maximum size of the Dalvik heap
 * @param freeDH free memory remaining on the Dalvik heap
 */
data class RAMUsageEntry(
    @SerializedName("id")
    val id: Int,
    @SerializedName("st")
    val st: Int,
    @SerializedName("totalPSS")
    val totalPSS: Long,
    @SerializedName("maxDH")
    val maxDH: Long,
    @SerializedName("freeDH")
    val freeDH: Long
) : JsonModel(), Serializable
