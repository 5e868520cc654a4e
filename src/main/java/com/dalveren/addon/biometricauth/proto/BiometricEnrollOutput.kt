package com.dalveren.addon.biometricauth.proto

import com.dalveren.addon.common.JsonUtils
import com.google.gson.annotations.SerializedName

/** The stored value, read after the user passed the biometric prompt. */
class BiometricEnrollOutput(
    @SerializedName("value")
    val value: String
) : JsonUtils()
