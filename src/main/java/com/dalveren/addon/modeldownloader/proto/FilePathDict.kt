/*
 * Holds the three file names that removeModel picks out of the library's path map, serialized by
 * Gson under the same names, with value-based equality, hashing and text form.
 */
package com.dalveren.addon.modeldownloader.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class FilePathDict(
  @SerializedName("modelName")
  val modelName: String?,
  @SerializedName("licenseName")
  val licenseName: String?,
  @SerializedName("configName")
  val configName: String?,
) :
  JsonUtils() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is FilePathDict &&
        this.modelName == other.modelName &&
        this.licenseName == other.licenseName &&
        this.configName == other.configName
  }

  override fun hashCode(): Int {
    // Null fields hash to 0 through Kotlin's nullable hashCode, so an instance with all three
    // names null hashes to 0.
    var result = modelName.hashCode()
    result = 31 * result + licenseName.hashCode()
    result = 31 * result + configName.hashCode()
    return result
  }

  override fun toString(): String {
    return "FilePathDict(modelName=$modelName, licenseName=$licenseName, configName=$configName)"
  }
}
