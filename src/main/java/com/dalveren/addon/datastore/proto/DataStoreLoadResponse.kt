/*
 * Gson payload for load replies; LoadBridge sets status 1 with data, or 0 with null.
 */
package com.dalveren.addon.datastore.proto

import com.google.gson.annotations.SerializedName

data class DataStoreLoadResponse(
    @SerializedName("status") private val status: Int,
    @SerializedName("data") private val data: String?
)
