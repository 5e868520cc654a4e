/*
 * Screenshot event holding an error code and message, mapped by Gson to the JSON keys error and
 * message.
 */
package com.dalveren.addon.screenshot

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class ScreenshotEvent (
    @SerializedName("error")
    val errorCode: Int,
    @SerializedName("message")
    val message: String
): JsonUtils() {
    override fun toString(): String {
        return "ScreenshotEvent(code=${errorCode}, message=${message})";
    }
}
