package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

/** The seller's quick replies (message shortcuts) and whether they are offered in chats. */
data class SetChatQuickReplyRequest(
    @SerializedName("message_shortcuts") val messageShortcuts: List<String>,
    @SerializedName("enabled") val enabled: Boolean,
)
