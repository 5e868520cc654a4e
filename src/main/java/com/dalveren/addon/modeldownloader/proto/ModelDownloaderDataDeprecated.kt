/*
 * Same shape as ModelDownloaderData but with the paths as a FilePathDict, so Gson writes them
 * under modelName, licenseName and configName rather than the raw map keys; removeModel uses it
 * and leaves appnameRegion null.
 */
package com.dalveren.addon.modeldownloader.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class ModelDownloaderDataDeprecated(
  @SerializedName("filePathDict")
  val filePathDict: FilePathDict? = null,
  @SerializedName("appnameRegion")
  val appnameRegion: String? = null,
) :
  JsonUtils() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is ModelDownloaderDataDeprecated &&
        this.filePathDict == other.filePathDict &&
        this.appnameRegion == other.appnameRegion
  }

  override fun hashCode(): Int {
    var result = filePathDict.hashCode()
    result = 31 * result + appnameRegion.hashCode()
    return result
  }

  override fun toString(): String {
    // The label differs from the class name, so printed values show
    // ModelDownloaderData_deprecated.
    return "ModelDownloaderData_deprecated(filePathDict=$filePathDict, appnameRegion=$appnameRegion)"
  }
}
