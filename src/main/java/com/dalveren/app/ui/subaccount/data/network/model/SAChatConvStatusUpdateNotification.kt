/*
 * Notification payload for a change in a conversation's status. The conversation ID is a Long
 * here, while the request models use a String.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAChatConvStatusUpdateNotification(
    @SerializedName("conversation_id") val conversationId: Long? = null,
    @SerializedName("biz_id") val bizId: Int? = null,
    @SerializedName("status") val status: Int? = null,
)
