package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** A conversation with unread messages: whom it is with, how many are unread and where reading stopped. */
data class UnreadConversation(
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("unread_count") val unreadCount: Int? = null,
    @SerializedName("latest_message_id") val latestMsgId: String? = null,
    @SerializedName("last_read_message_id") val lastReadMsgId: String? = null,
)
