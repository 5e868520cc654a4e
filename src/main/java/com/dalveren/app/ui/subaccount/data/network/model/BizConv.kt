package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

class BizConv (
    @SerializedName("conv_id")
    val convId: String,
    @SerializedName("biz_id")
    val bizId: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (other is BizConv) {
            return convId == other.convId && bizId == other.bizId
        }
        return false
    }

    override fun hashCode(): Int {
        return "${convId}_${bizId}".hashCode()
    }

    override fun toString(): String {
        return "BizConv(convId=$convId, bizId=$bizId)"
    }

}
