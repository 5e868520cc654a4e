package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The asked conversations that still have unread messages. */
data class GetUnreadConvsByIdsResponse(
    @SerializedName("data") val data: Data? = null,
) : BaseResponse() {
    data class Data(
        @SerializedName("convs") val conversations: List<UnreadConversation>? = null,
    )
}
