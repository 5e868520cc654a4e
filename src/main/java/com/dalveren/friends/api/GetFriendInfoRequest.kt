package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

/**
 * The user ids whose friend info is asked for; FriendRemote sends them in chunks of
 * SYNC_REQUEST_LIMIT. A null list asks for nothing.
 */
data class GetFriendInfoRequest(
    @SerializedName(value = "userid_list", alternate = ["userIdList", "userIds"]) val userIdList: List<Int>?
)
