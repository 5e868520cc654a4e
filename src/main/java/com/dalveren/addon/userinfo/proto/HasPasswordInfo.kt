/*
 * Payload under the key "hasPassword", an int flag that the bridge sets to 1 or 0.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class HasPasswordInfo(
        @SerializedName("hasPassword")
        val hasPassword: Int = 0
) : JsonUtils()
