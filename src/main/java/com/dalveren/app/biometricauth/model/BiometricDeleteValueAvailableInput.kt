/*
 * Holds the nullable key that Gson maps from a biometric request.
 */
package com.dalveren.app.biometricauth.model

import com.google.gson.annotations.SerializedName

data class BiometricDeleteValueAvailableInput(
    @SerializedName("key")
    val key: String?
)
