/*
 * Payload reporting that a conversation's read state changed, with the message ID and an unread
 * flag. Every field may be null.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAChatIsReadUpdateNotificationData(
    @SerializedName("conv_id") val convId: Long? = null,
    @SerializedName("biz_id") val bizId: Int? = null,
    @SerializedName("msg_id") val msgId: String? = null,
    @SerializedName("is_unread") val isUnread: Boolean? = null,
)
