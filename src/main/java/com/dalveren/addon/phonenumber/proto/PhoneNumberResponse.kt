/*
 * Gson model for the optional JSON field phone_number, which is null when absent.
 */
package com.dalveren.addon.phonenumber.proto

import com.google.gson.annotations.SerializedName

internal data class PhoneNumberResponse(
    @SerializedName("phone_number")
    val phoneNumber: String? = null
)
