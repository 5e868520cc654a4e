package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class BizConvMap(
        @SerializedName("biz_id")
        private val bizId: Int,
        @SerializedName("conv_ids")
        private val conversationIds: List<String>
)
