package com.dalveren.friends.status

import com.google.gson.annotations.SerializedName

/**
 * One event of a friends_event_push: what happened ([type], see FriendStatusRedDotProcessor) and
 * its server time in ms.
 */
data class FriendStatusUpdateEvent(
    @SerializedName("event_type") val type: Int?,
    @SerializedName("timestamp") val timestamp: Long?
)
