package com.dalveren.web.sdk.bridge.protocol.screenshot

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.JsonModel

data class CaptureScreenshotResponse(
  /*
   * Filepath of your captured screenshot image
   */
  @SerializedName("path")
  val path: String,
  /*
   * Screenshot image width
   */
  @SerializedName("width")
  val width: Int,
  /*
   * Screenshot image height
   */
  @SerializedName("height")
  val height: Int
) : JsonModel()
