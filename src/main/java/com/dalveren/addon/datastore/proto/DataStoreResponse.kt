/*
 * Status-only reply serialized as "status"; the private constructor limits values to 1 from
 * success() and 0 from failure().
 */
package com.dalveren.addon.datastore.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class DataStoreResponse private constructor(
    @SerializedName("status") private val status: Int
) : JsonUtils() {
    companion object {
        fun success(): DataStoreResponse = DataStoreResponse(1)

        fun failure(): DataStoreResponse = DataStoreResponse(0)
    }
}
