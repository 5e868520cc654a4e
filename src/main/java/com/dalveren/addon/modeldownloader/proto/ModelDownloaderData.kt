/*
 * Response payload holding either a name-to-path map, filled by deleteModel, or an appnameRegion
 * string, filled by listModels; whichever is not set stays at its null default and is compared,
 * hashed and printed like the other.
 */
package com.dalveren.addon.modeldownloader.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class ModelDownloaderData(
    @SerializedName("filePathDict")
    val filePathDict: Map<String, String>? = null,
    @SerializedName("appnameRegion")
    val appnameRegion: String? = null,
) :
  JsonUtils() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is ModelDownloaderData &&
        this.filePathDict == other.filePathDict &&
        this.appnameRegion == other.appnameRegion
  }

  override fun hashCode(): Int {
    // A null map or region hashes to 0, so the listModels payload hashes only by its
    // appnameRegion.
    var result = filePathDict.hashCode()
    result = 31 * result + appnameRegion.hashCode()
    return result
  }

  override fun toString(): String {
    return "ModelDownloaderData(filePathDict=$filePathDict, appnameRegion=$appnameRegion)"
  }
}
