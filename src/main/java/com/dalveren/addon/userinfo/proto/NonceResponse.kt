/*
 * Nonce reply envelope; its private constructor lets only the two nested subclasses create it, one
 * for success and one for error.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

abstract class NonceResponse private constructor(
    @SerializedName("error") private val error: Int,
    @SerializedName("errorMessage") private val errorMessage: String?,
    @SerializedName("data") private val data: NonceInfo?
) : JsonUtils() {

    /**
     * Success always has error 0 and a null message.
     */
    class NonceDataResponse(data: NonceInfo) : NonceResponse(0, null, data)

    /**
     * Error keeps the given code and message; the payload may stay null.
     */
    class NonceErrorResponse(error: Int, errorMessage: String?, data: NonceInfo? = null)
        : NonceResponse(error, errorMessage, data)
}
