package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

/**
 * The users of one get_user_info answer; an entry may be null when the server has no record.
 */
data class GetFriendInfoResponse(
    @SerializedName("user_list") val userList: List<FriendUser?>?
)
