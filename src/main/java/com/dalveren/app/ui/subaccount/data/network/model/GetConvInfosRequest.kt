package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class GetConvInfosRequest(
    @SerializedName("common_conversation_data_list")
    private val dataList: List<CommonConversationData>
)
