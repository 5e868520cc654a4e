package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** A page of unread conversations and the cursor of the next one. */
data class GetUnreadConvsByTimestampResponse(
    @SerializedName("data") val data: Data? = null,
) : BaseResponse() {
    data class Data(
        @SerializedName("convs") val conversations: List<UnreadConversation>? = null,
        @SerializedName("next_timestamp") val nextTimestamp: String? = null,
        @SerializedName("next_msgid") val nextMsgId: String? = null,
        @SerializedName("has_more") val hasMore: Boolean? = false,
    )
}
