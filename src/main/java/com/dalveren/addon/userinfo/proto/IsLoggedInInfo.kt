/*
 * Payload serialized under the key "isLoggedIn", a boolean that defaults to false.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class IsLoggedInInfo(
        @SerializedName("isLoggedIn")
        val isLoggedIn: Boolean = false
) : JsonUtils()
