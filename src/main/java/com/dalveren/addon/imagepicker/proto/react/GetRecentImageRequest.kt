package com.dalveren.addon.imagepicker.proto.react

import com.google.gson.annotations.SerializedName

/**
 * The React request for the most recent image: [creationTimeLimit] bounds how old it may be
 * (0 for no bound).
 */
class GetRecentImageRequest(
  @SerializedName("creationTimeLimit")
  val creationTimeLimit: Int
)
