/*
 * Payload for a conversation update. Gson does not enforce Kotlin non-null types, so a missing ID
 * key is not rejected here.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAChatUpdateNotificationData(
    @SerializedName("conversation_id") val convId: Long,
    @SerializedName("biz_id") val bizId: Int,
    @SerializedName("msg_id") val msgId: String? = null,
)
