package com.dalveren.app.network.http.data.integration

import com.google.gson.annotations.SerializedName

/** One third-party account linked to the user: its type, the account name and its status. */
data class IntegrationItem(
    @SerializedName("third_party_type")
    val thirdPartyType: Int,
    @SerializedName("username")
    val username: String,
    @SerializedName("is_active")
    val isActive: Int,
)
