package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

/**
 * A friend's latest activity, handed whole to the chat banner's React view. activity 1 shows no
 * banner; update_time is the activity's time, compared with the stored lastActivityTime.
 */
data class GetFriendActivityDetailResponse(
    @SerializedName("activity") val activity: Int?,
    @SerializedName("update_time") val update_time: Int?
)
