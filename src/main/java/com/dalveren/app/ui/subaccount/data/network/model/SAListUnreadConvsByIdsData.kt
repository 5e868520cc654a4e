package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAListUnreadConvsByIdsData(
    @SerializedName("convs")
    var conversations:List<SAConversationResponse>?=listOf(),
    @SerializedName("total_unread_count")
    private var totalUnreadCount:Int?=0,
    @SerializedName("total_unread_convs")
    var totalUnreadConvs:Int? = 0
)
