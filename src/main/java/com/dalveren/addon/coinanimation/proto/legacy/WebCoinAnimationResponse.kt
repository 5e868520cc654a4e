/*
 * Builds the JSON reply for the web coin animation bridge. Gson writes errorCode, error and
 * errorMessage under those names: both codes are 1 for an error, and both are 0 with no message
 * for success.
 */
package com.dalveren.addon.coinanimation.proto.legacy

import com.google.gson.annotations.SerializedName

internal data class WebCoinAnimationResponse(
        @SerializedName("errorCode") private val errorCode: Int,
        @SerializedName("error") private val error: Int,
        @SerializedName("errorMessage") private val errorMessage: String?) {

    companion object {

        fun createError(errorMessage: String?): WebCoinAnimationResponse {
            return WebCoinAnimationResponse(1, 1, errorMessage)
        }

        fun createSuccess(): WebCoinAnimationResponse {
            return WebCoinAnimationResponse(0, 0, null)
        }
    }
}
