package com.dalveren.addon.biometricauth.proto

import com.dalveren.addon.common.JsonUtils
import com.google.gson.annotations.SerializedName

/**
 * The device's biometric availability: [biometricType] is 1 once biometrics are enrolled (null
 * when none are); [status] is 0 with none enrolled, 1 when the sensor can be used, 2 when not.
 */
class BiometricAuthenticateInput(
    @SerializedName("biometricType")
    val biometricType: Int?,
    @SerializedName("status")
    val status: Int
) : JsonUtils()
