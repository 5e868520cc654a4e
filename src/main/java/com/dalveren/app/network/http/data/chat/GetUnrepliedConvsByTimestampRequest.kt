package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** A page of the conversations the user has not replied to, after the cursor of the page before. */
data class GetUnrepliedConvsByTimestampRequest(
    @SerializedName("last_timestamp") val lastTimestamp: String?,
    @SerializedName("last_msgid") val lastMsgId: String?,
    @SerializedName("limit") val limit: Int,
)
