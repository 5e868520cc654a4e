package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

/**
 * The answer of the unread status and unread interaction counts: how many are unread, and the
 * server time of the latest one (ms).
 */
data class FriendsStatusUpdateData(
    @SerializedName("total") val total: Int?,
    @SerializedName("last_update_time") val lastUpdateTime: Long?
)
