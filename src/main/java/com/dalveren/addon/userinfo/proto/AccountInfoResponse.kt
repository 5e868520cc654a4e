/*
 * Gson-keyed envelope for an account info reply, holding an error code, a message and an optional
 * AccountInfo payload; defaults are 0, "" and null.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class AccountInfoResponse(
        @SerializedName("error")
        val error: Int = 0,
        @SerializedName("errorMessage")
        val errorMessage: String? = "",
        @SerializedName("data")
        val data: AccountInfo? = null
) : JsonUtils()
