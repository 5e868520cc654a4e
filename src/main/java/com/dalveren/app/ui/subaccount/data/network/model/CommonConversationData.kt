package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class CommonConversationData(
        @SerializedName("conversation_id")
        val conversationId: String? = null,
        @SerializedName("biz_id")
        val bizId: Int? = null,
        @SerializedName("opposite_user_id")
        val oppositeUserId: Int? = null
)
