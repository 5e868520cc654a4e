/*
 * Gson request body carrying Facebook ids, serialized under the key fb_ids.
 */
package com.dalveren.friends.facebook

import com.google.gson.annotations.SerializedName

data class GetFBContactsRequest(
  @SerializedName("fb_ids") val ids: List<Int>?
)
