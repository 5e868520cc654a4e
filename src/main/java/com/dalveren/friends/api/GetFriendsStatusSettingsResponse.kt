package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

/**
 * Whether the friend status setting is activated for this user.
 */
data class GetFriendsStatusSettingsResponse(
    @SerializedName("activated") val activated: Boolean?
)
