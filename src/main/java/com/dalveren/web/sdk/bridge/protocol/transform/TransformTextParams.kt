/*
 * Holds the text to transform and an integer method code, mapped by Gson names.
 */
package com.dalveren.web.sdk.bridge.protocol.transform

import com.google.gson.annotations.SerializedName

data class TransformTextParams(
  @SerializedName("text")
  val text: String,

  @SerializedName("method")
  val method: Int
)
