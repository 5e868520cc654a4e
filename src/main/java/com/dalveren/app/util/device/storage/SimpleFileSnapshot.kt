/*
 * One storage entry in a report: its path relative to the base directory, and its size, which the
 * reporter takes from sizeInKB.
 */
package com.dalveren.app.util.device.storage

import com.google.gson.annotations.SerializedName
import java.io.Serializable

internal data class SimpleFileSnapshot(
    @SerializedName("path")
    val path: String,
    @SerializedName("size")
    val size: Long
) : Serializable
