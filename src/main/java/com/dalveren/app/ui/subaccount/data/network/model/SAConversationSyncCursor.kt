/*
 * Paging position in a conversation list, made of a message time and a message ID. It is sent in
 * requests and returned as nextCursor. Both parts may be null.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAConversationSyncCursor(
    @SerializedName("last_message_time") val lastMessageTime: String?,
    @SerializedName("last_message_id") val lastMessageId: String?
)
