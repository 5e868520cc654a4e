package com.dalveren.friends.shopeefriend.data

/**
 * Friend data update model
 */
data class ShopeeFriendUpdate(
    val friendUid: Int,
    val shopeeName: String?,
    val friendName: String?,
    val portraitId: String?,
    val isSeller: Boolean
)
