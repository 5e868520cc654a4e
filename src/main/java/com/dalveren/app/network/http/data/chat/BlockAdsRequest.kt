/*
 * Gson request body for blocking another user's ads; each property is written under its
 * SerializedName key, and broadcastId and blockDuration may be null.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class BlockAdsRequest(
    @SerializedName("block_userid")
    val blockUserId: Int,

    @SerializedName("block_ads")
    val blockAds: Boolean,

    @SerializedName("broadcastid")
    val broadcastId: String?,

    @SerializedName("reasons")
    val reason: List<BlockBroadcastReason>,

    @SerializedName("block_ads_duration")
    val blockDuration: Int?
)
