package com.dalveren.addon.biometricauth2.proto

import com.dalveren.addon.common.JsonUtils
import com.google.gson.annotations.SerializedName

/** How the app's biometric prompt ended, for the add-on request it answers: 0 on success, else the error code. */
class BiometricPromptResponse(
    @SerializedName("code")
    val code: Int
) : JsonUtils()
