/*
 * One conversation entry in a filtered list page, mapped by Gson from snake_case keys. Every
 * timestamp is kept as a string and is not parsed.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

/**
 * Some property names differ from their keys. lastMessageId reads latest_message_id and
 * lastMessageTime reads latest_message_time, so search by the key when matching JSON.
 */
data class SAConversationData(
    @SerializedName("biz_id") val bizId: Int? = null,
    @SerializedName("conversation_id") val conversationId: String? = null,
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("latest_message_id") val lastMessageId: String? = null,
    @SerializedName("latest_message_time") val lastMessageTime: String? = null,
    @SerializedName("last_read_message_id") val lastReadMessageId: String? = null,
    @SerializedName("create_time") val createTime: String? = null,
    @SerializedName("update_time") val updateTime: String? = null,
    @SerializedName("unread_count") val unreadCount: Int? = null,
    @SerializedName("pinned") val pinned: Boolean? = null,
    @SerializedName("last_clear_time") val lastClearTime: String? = null,
    @SerializedName("max_option_hide_time") val maxOptionHideTime: String? = null,
    @SerializedName("conv_ext_id") val convExtID: String? = null,
)
