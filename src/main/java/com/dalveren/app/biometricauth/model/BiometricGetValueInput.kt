/*
 * Gson maps a nullable key and optional prompt customisation from same-named JSON fields.
 */
package com.dalveren.app.biometricauth.model

import com.google.gson.annotations.SerializedName

data class BiometricGetValueInput(
    @SerializedName("key")
    val key: String?,
    @SerializedName("uiCustomisation")
    val uiCustomisation: UiCustomisationInput?
)
