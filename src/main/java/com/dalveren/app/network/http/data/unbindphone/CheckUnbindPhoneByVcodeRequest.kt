package com.dalveren.app.network.http.data.unbindphone

import com.google.gson.annotations.SerializedName

/** Checks that the verification code sent to the phone allows unbinding it from the account. */
class CheckUnbindPhoneByVcodeRequest(
    @SerializedName("token")
    val token: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("vcode")
    val vcode: String?,
    @SerializedName("vcode_type")
    val vcodeType: Int,
)
