/*
 * Gson-mapped request body with an optional noLocationServiceHint flag, null when absent.
 */
package com.dalveren.addon.location.proto

import com.google.gson.annotations.SerializedName

data class GetLocationRequest(
    @SerializedName("noLocationServiceHint")
    val noLocationServiceHint: Boolean? = null
)
