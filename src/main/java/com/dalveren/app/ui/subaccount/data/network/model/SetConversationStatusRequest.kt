package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SetConversationStatusRequest(
    @SerializedName("biz_id")
    private val bizId: Int,
    @SerializedName("conv_ext_id")
    private val convExtId: String?,
    @SerializedName("conversation_id")
    private val conversationId: String,
    @SerializedName("conversation_status")
    private val conversationStatus: String
)
