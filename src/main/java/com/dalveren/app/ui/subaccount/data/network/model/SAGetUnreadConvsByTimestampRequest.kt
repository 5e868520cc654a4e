package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

// 分页时传入
data class SAGetUnreadConvsByTimestampRequest(
    @SerializedName("last_timestamp")
    private val lastTimestamp: String?,
    @SerializedName("last_msgid")
    private val lastMsgId: String?,
    @SerializedName("limit")
    private val limit: Int,
    @SerializedName("chronological")
    private val chronological: Boolean,
    @SerializedName("biz_ids")
    private val bizIds: List<Int>
)
