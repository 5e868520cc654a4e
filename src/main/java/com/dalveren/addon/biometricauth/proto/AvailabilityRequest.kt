package com.dalveren.addon.biometricauth.proto

import com.google.gson.annotations.SerializedName

/** Asks whether a value is stored under [key]. */
data class AvailabilityRequest(
    @SerializedName("key")
    val key: String?
)
