package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

/**
 * The user part of a FriendUser. A user without userid is dropped by FriendRemote.
 */
data class FriendUserUserInfo(
    @SerializedName("userid") val userId: Long?,
    @SerializedName("username") val userName: String?,
    @SerializedName("portrait") val portrait: String?,
    @SerializedName("is_seller") val isSeller: Boolean?,
    @SerializedName("phone_privacy") val phonePrivacy: String?,
    @SerializedName("is_masked") val isMasked: Boolean?
)
