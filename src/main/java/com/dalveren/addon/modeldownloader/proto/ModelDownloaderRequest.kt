/*
 * Request model read from JSON by Gson; every field is a nullable val defaulting to null with no
 * constructor parameter, so non-null values arrive only through reflective population such as
 * Gson's.
 */
package com.dalveren.addon.modeldownloader.proto

import com.google.gson.annotations.SerializedName

class ModelDownloaderRequest {
  /**
   * Read only by updateModel, which rejects the request when it is null.
   */
  @SerializedName("cdnUrl")
  val cdnUrl: String? = null
  /**
   * The three timeouts are read only by updateModel and passed to initDownloader unchecked, null
   * included.
   */
  @SerializedName("configLoadTimeoutMs")
  val configLoadTimeoutMs: Int? = null
  @SerializedName("downloadTimeoutMs")
  val downloadTimeoutMs: Int? = null
  @SerializedName("payloadIntervalTimeoutMs")
  val payloadIntervalTimeoutMs: Int? = null
  /**
   * Required by every service method except listModels and updateModel.
   */
  @SerializedName("appnameRegion")
  val appnameRegion: String? = null
  /**
   * Never checked; passed to every library call here except initDownloader.
   */
  @SerializedName("ivFeature")
  val ivFeature: String? = null
  /**
   * Required by downloadModel, deleteModel, removeModel and verifyModel; optional for checkModel.
   */
  @SerializedName("productLine")
  val productLine: String? = null
  /**
   * Required by downloadModel and removeModel; optional for checkModel.
   */
  @SerializedName("modelType")
  val modelType: String? = null
  /**
   * Required only by checkModel.
   */
  @SerializedName("keepMode")
  val keepMode: Boolean? = null
  /**
   * Never checked; passed to every library call made by the service, initDownloader included.
   */
  @SerializedName("trackingData")
  val trackingData: String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    return other is ModelDownloaderRequest &&
        this.cdnUrl == other.cdnUrl &&
        this.configLoadTimeoutMs == other.configLoadTimeoutMs &&
        this.downloadTimeoutMs == other.downloadTimeoutMs &&
        this.payloadIntervalTimeoutMs == other.payloadIntervalTimeoutMs &&
        this.appnameRegion == other.appnameRegion &&
        this.ivFeature == other.ivFeature &&
        this.productLine == other.productLine &&
        this.modelType == other.modelType &&
        this.keepMode == other.keepMode &&
        this.trackingData == other.trackingData
  }

  override fun hashCode(): Int {
    // Null fields hash to 0, so a request with every field null hashes to 0.
    var result = cdnUrl.hashCode()
    result = 31 * result + configLoadTimeoutMs.hashCode()
    result = 31 * result + downloadTimeoutMs.hashCode()
    result = 31 * result + payloadIntervalTimeoutMs.hashCode()
    result = 31 * result + appnameRegion.hashCode()
    result = 31 * result + ivFeature.hashCode()
    result = 31 * result + productLine.hashCode()
    result = 31 * result + modelType.hashCode()
    result = 31 * result + keepMode.hashCode()
    result = 31 * result + trackingData.hashCode()
    return result
  }

  override fun toString(): String {
    return "ModelDownloaderRequest(cdnUrl=$cdnUrl, configLoadTimeoutMs=$configLoadTimeoutMs, " +
        "downloadTimeoutMs=$downloadTimeoutMs, " +
        "payloadIntervalTimeoutMs=$payloadIntervalTimeoutMs, appnameRegion=$appnameRegion, " +
        "ivFeature=$ivFeature, productLine=$productLine, modelType=$modelType, " +
        "keepMode=$keepMode, trackingData=$trackingData)"
  }
}
