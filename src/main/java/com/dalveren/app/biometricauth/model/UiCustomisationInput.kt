/*
 * Holds optional texts for a biometric prompt, each mapped by Gson from the JSON field of the same
 * name, and any missing field stays null.
 */
package com.dalveren.app.biometricauth.model

import com.google.gson.annotations.SerializedName

data class UiCustomisationInput(
    @SerializedName("title")
    val title: String?,
    @SerializedName("contentMessage")
    val contentMessage: String?,
    @SerializedName("helpText")
    val helpText: String?,
    @SerializedName("cancelButton")
    val cancelButton: String?,
    @SerializedName("successMessage")
    val successMessage: String?
)
