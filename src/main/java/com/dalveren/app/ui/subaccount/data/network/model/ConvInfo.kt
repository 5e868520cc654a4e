package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class ConvInfo(
        @SerializedName("common_conversation_data")
        var commonConversationData: CommonConversationData? = null,
        @SerializedName("subaccount_buyer_conv_info")
        var subaccountBuyerConvInfo: SubaccountBuyerConvInfo? = null,
        @SerializedName("subaccount_subaccount_conv_info")
        var subaccountSubaccountConvInfo: SubaccountSubaccountConvInfo? = null
)
