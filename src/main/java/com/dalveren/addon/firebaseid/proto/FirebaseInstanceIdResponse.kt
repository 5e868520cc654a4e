/*
 * Wraps one instance ID, read from or written to JSON under the key "instanceID".
 */
package com.dalveren.addon.firebaseid.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class FirebaseInstanceIdResponse(
    @SerializedName("instanceID") private val instanceId: String
) : JsonUtils()
