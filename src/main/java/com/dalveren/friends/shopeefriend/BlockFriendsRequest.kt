/*
 * Gson payload naming user ids to block and unblock; each list is also read under an alternate
 * JSON key.
 */
package com.dalveren.friends.shopeefriend

import com.google.gson.annotations.SerializedName

data class BlockFriendsRequest(
    @SerializedName(value = "block", alternate = ["blockUserIds"])
    val blockUserIds: List<Int>?,
    @SerializedName(value = "unblock", alternate = ["unBlockUserIds"])
    val unBlockUserIds: List<Int>?
)
