package com.dalveren.app.network.http.data.user

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** A one-time nonce that signs the next login. */
class GetLoginNonceResponse(
    @SerializedName("data") val data: Data?,
) : BaseResponse() {
    /** The error code, under the name the nonce callers read. */
    val error: Int
        get() = errorCode

    class Data(@SerializedName("nonce") val nonce: String?)
}
