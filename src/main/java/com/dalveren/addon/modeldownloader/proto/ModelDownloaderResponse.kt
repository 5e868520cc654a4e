/*
 * Envelope returned by every service method: a status number, a JsonUtils payload, and a message.
 * The status is 300 for missing request fields, a fixed 200 from listModels and updateModel, and
 * otherwise the library's status. The payload can be EmptyData, ModelDownloaderData or the
 * deprecated variant.
 */
package com.dalveren.addon.modeldownloader.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class ModelDownloaderResponse(
  @SerializedName("statusCode")
  val statusCode: Int,
  @SerializedName("data")
  val data: JsonUtils,
  @SerializedName("statusMessage")
  val statusMessage: String,
) :
  JsonUtils() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is ModelDownloaderResponse &&
        this.statusCode == other.statusCode &&
        this.data == other.data &&
        this.statusMessage == other.statusMessage
  }

  override fun hashCode(): Int {
    var result = statusCode.hashCode()
    // data is non-null, so its own class's hashCode decides this term, matching the data
    // comparison in equals.
    result = 31 * result + data.hashCode()
    result = 31 * result + statusMessage.hashCode()
    return result
  }

  override fun toString(): String {
    return "ModelDownloaderResponse(statusCode=$statusCode, data=$data, statusMessage=$statusMessage)"
  }
}
