package com.dalveren.phonenumber

import com.google.gson.annotations.SerializedName

/**
 * Answer of [PhoneValidationApi.whitelist]: error 0 (or none) with the whitelisted number parts.
 */
class WhitelistResponse(
    @SerializedName("error") val error: Int? = null,
    @SerializedName("data") val data: Data? = null
) {
    fun isSuccess(): Boolean = error == null || error == 0

    class Data(@SerializedName("whitelist") val whitelist: List<String>? = null)
}
