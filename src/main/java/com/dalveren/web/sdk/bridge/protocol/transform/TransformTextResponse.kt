/*
 * Gson-mapped result holding the transformed text and a framework version string, and it extends
 * JsonModel like CaptureScreenshotResponse.
 */
package com.dalveren.web.sdk.bridge.protocol.transform

import com.google.gson.annotations.SerializedName
import com.dalveren.navigator.JsonModel

data class TransformTextResponse(
  /*
   * Result of your transformed text
   */
  @SerializedName("result")
  val result: String,
  /*
   * Framework version
   */
  @SerializedName("frameworkVersion")
  val frameworkVersion: String
) : JsonModel()
