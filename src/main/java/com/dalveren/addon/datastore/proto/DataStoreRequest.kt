/*
 * Gson request shared by the web bridges; absent fields default to null, and persist defaults to
 * 0.
 */
package com.dalveren.addon.datastore.proto

import com.google.gson.annotations.SerializedName

data class DataStoreRequest(
    @SerializedName("key") val key: String? = null,
    @SerializedName("data") val data: String? = null,
    @SerializedName("persist") val persist: Int = 0
)
