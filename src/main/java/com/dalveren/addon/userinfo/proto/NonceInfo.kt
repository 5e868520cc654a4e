/*
 * Nonce payload holding an error code and a nonce string, serialized through JsonUtils.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

class NonceInfo(
        @SerializedName("error")
        val error: Int,
        @SerializedName("nonce")
        private val nonce: String?,
) : JsonUtils() {

    /**
     * Builds from a LoginNonceResult, turning a null error into 0 and passing the nonce through.
     */
    constructor(nonceResult: LoginNonceResult) : this(
        error = nonceResult.error ?: 0,
        nonce = nonceResult.nonce
    )
}
