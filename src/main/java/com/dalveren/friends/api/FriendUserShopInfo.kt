package com.dalveren.friends.api

import com.google.gson.annotations.SerializedName

/**
 * The shop part of a FriendUser; null for users without a shop.
 */
data class FriendUserShopInfo(
    @SerializedName("shop_name") val shopName: String?
)
