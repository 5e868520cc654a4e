package com.dalveren.addon.biometricauth.proto

import com.dalveren.app.biometricauth.model.UiCustomisationInput
import com.google.gson.annotations.SerializedName

/**
 * A request to store [value] under [key]; with [authRequired] the user must pass the biometric
 * prompt (texts from [uiCustomisation]) first.
 */
data class BiometricAuthenticateRequest(
    @SerializedName("key")
    val key: String?,
    @SerializedName("value")
    val value: String?,
    @SerializedName("authRequired")
    val authRequired: Boolean,
    @SerializedName("uiCustomisation")
    val uiCustomisation: UiCustomisationInput?
)
