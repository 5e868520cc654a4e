package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

class BizConvReferenceItem (
    @SerializedName("biz_id")
    private val bizId: Int,
    @SerializedName("biz_conv_reference")
    private val bizConvReference: ConvReferenceRequest
)
