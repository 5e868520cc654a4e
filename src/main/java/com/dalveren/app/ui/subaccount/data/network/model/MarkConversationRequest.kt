/*
 * Request body that names a conversation by its string ID and biz ID. msgId and convExtID are
 * optional and default to null.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class MarkConversationRequest(
    @SerializedName("conversation_id") val conversationId: String,
    @SerializedName("msg_id") val msgId: String? = null,
    @SerializedName("biz_id") val bizId: Int,
    @SerializedName("conv_ext_id") val convExtID: String? = null
)
