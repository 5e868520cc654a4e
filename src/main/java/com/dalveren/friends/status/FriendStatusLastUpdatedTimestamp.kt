package com.dalveren.friends.status

import com.google.gson.annotations.SerializedName

/**
 * The payload of the React notifications that the friend status tab or interactions were read: the
 * time (ms) up to which they were read.
 */
data class FriendStatusLastUpdatedTimestamp(
    @SerializedName(value = "newTimestamp", alternate = ["new_timestamp", "timestamp"]) val newTimestamp: Long
)
