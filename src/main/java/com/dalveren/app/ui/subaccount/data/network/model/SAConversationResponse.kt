/*
 * Conversation summary with the unread count and the IDs of the latest and last-read messages.
 * userId is an Int here, while SAConversationData reads user_id as a String. latestMsgId and
 * lastReadMsgId map to latest_message_id and last_read_message_id.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAConversationResponse(
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("user_id") val userId: Int? = null,
    @SerializedName("unread_count") val unreadCount: Int? = null,
    @SerializedName("latest_message_id") val latestMsgId: String? = null,
    @SerializedName("latest_message_time") val latestMsgTime: String? = null,
    @SerializedName("last_read_message_id") val lastReadMsgId: String? = null,
    @SerializedName("biz_id") val bizId: Int? = null,
    @SerializedName("conv_ext_id") val convExtID: String? = null,
)
