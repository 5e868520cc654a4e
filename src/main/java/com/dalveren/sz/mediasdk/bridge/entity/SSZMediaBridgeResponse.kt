/*
 * Bridge reply with an integer code, a message and optional primitive data. The companion
 * factories fill in the code and message.
 */
package com.dalveren.sz.mediasdk.bridge.entity

import androidx.annotation.Keep

import com.google.gson.JsonPrimitive

@Keep
data class SSZMediaBridgeResponse(
    val code: Int,
    val message: String,
    val data: JsonPrimitive? = null
) {


    companion object {
        private const val ERROR_JOB_ID_NULL = -2
        private const val FAIL = -1
        private const val SUCCESS = 0
        private const val DEFAULT_FAIL_MESSAGE = "fail"
        private const val DEFAULT_SUCCESS_MESSAGE = "success"
        /**
         * For example, success(JsonPrimitive(3)) gives code 0, message "success" and data 3.
         */
        fun success(data: JsonPrimitive?): SSZMediaBridgeResponse {
            return SSZMediaBridgeResponse(SUCCESS, DEFAULT_SUCCESS_MESSAGE, data)
        }

        @Suppress("unused")
        fun failure(message: String): SSZMediaBridgeResponse {
            return SSZMediaBridgeResponse(ERROR_JOB_ID_NULL, message, null)
        }
    }
}
