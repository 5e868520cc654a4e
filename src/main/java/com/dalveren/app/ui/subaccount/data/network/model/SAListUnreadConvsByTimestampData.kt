package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SAListUnreadConvsByTimestampData(
        @SerializedName("convs")
        var conversations:List<SAConversationResponse>? = listOf(),
        @SerializedName("next_timestamp")
        var nextTimestamp:String?=null,
        @SerializedName("next_msgid")
        var nextMsgId:String?=null,
        @SerializedName("has_more")
        private var hasMore: Boolean? = false,
        @SerializedName("total_unread_count")
        private var totalUnreadCount:Int?=0,
        @SerializedName("total_unread_convs")
        private var totalUnreadConvs:Int? = 0
)
