/*
 * Gson-mapped user entry from the user info response; every field may be null.
 */
package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

data class FriendUser(
    @SerializedName("user_info") val userInfo: FriendUserUserInfo?,
    @SerializedName("shop_info") val shopInfo: FriendUserShopInfo?,
    @SerializedName("relation_type") val relationType: Int?
)
