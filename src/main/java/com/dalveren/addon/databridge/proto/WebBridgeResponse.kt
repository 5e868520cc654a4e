/*
 * Envelope returned to web callers. A success has error 0, the data, and an empty errorMessage. A
 * failure has the given code, null data, and the message.
 */
package com.dalveren.addon.databridge.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class WebBridgeResponse<T>(
    @SerializedName("error") val error: Int,
    @SerializedName("data") val data: T?,
    @SerializedName("errorMessage") val errorMessage: String,
) : JsonUtils() {

    companion object {

        fun <T> createSuccess(data: T): WebBridgeResponse<T> {
            return WebBridgeResponse(0, data, "")
        }

        /**
         * The type parameter is only for the caller's declared type, because data is always null
         * here.
         */
        fun <T> createFailure(errorCode: Int, message: String): WebBridgeResponse<T> {
            return WebBridgeResponse(errorCode, null, message)
        }
    }
}
