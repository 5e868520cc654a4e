package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** A page of the unread conversations, after the cursor (timestamp and message id) of the page before. */
data class GetUnreadConvsByTimestampRequest(
    @SerializedName("last_timestamp") val lastTimestamp: String?,
    @SerializedName("last_msgid") val lastMsgId: String?,
    @SerializedName("limit") val limit: Int,
)
