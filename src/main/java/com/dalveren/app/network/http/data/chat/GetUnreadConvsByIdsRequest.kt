package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** The unread state of the given conversations. */
data class GetUnreadConvsByIdsRequest(
    @SerializedName("conv_ids") val conversationIds: List<String>,
)
