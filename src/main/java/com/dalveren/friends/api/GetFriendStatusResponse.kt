package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

/**
 * Whether the user has switched friend status on; null until the user has chosen.
 */
data class GetFriendStatusResponse(
    @SerializedName("enabled") val enabled: Boolean?
)
