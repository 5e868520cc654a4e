/*
 * Reply envelope with an error code, a message, a status and a HasPasswordInfo payload.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

data class HasPasswordResponse(
        @SerializedName("error")
        val error: Int = 0,
        @SerializedName("errorMessage")
        val errorMessage: String? = "",
        @SerializedName("status")
        val status: Int = 0,
        @SerializedName("data")
        val data: HasPasswordInfo = HasPasswordInfo(status),
)
