/*
 * Response with a single phone field, which Gson leaves null when the JSON omits it.
 */
package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

data class GetUserPhoneResponse(
    @SerializedName("phone") val phone: String?
)
