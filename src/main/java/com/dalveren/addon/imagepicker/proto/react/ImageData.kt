/*
 * Gson-mapped record of one image, holding its URI and its pixel width and height, each serialized
 * under a key equal to its property name.
 */
package com.dalveren.addon.imagepicker.proto.react

import com.google.gson.annotations.SerializedName

data class ImageData(
  @SerializedName("uri")
  val uri: String,
  @SerializedName("width")
  val width: Int,
  @SerializedName("height")
  val height: Int
)
