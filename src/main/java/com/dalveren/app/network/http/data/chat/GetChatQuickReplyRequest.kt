package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** Asks for the quick replies of a shop. */
data class GetChatQuickReplyRequest(
    @SerializedName("shop_id") val shopId: Int,
)
