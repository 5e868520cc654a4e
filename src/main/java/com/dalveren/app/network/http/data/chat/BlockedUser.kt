/*
 * Gson-parsed entry for one blocked user and their ad-block state; every field is nullable, so
 * callers must handle a missing key.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockedUser(
    @SerializedName("userid")
    val userId: Int?,

    @SerializedName("blocked_ads")
    val blockedAds: Boolean?,

    @SerializedName("blocked_ads_expiration")
    val blockedAdsExpiration: Int?,

    @SerializedName("last_unblock_ads_time")
    val lastUnBlockAdsTime: Int?
)
