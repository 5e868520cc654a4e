package com.dalveren.app.network.http.data.unbindphone

import com.google.gson.annotations.SerializedName

/** Unbinds the phone from the account, proven by the verification code sent to it. */
class UnbindPhoneByVcodeRequest(
    @SerializedName("token")
    val token: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("vcode")
    val vcode: String?,
    @SerializedName("vcode_type")
    val vcodeType: Int,
)
