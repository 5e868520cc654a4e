package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class SubaccountBuyerConvInfo(
        @SerializedName("region")
        var region: String? = null,
        @SerializedName("shop_id")
        var shopId: Int? = null,
        @SerializedName("shop_name")
        var shopName: String? = null,
        @SerializedName("seller_user_id")
        var sellerUserId: Int? = null,
        @SerializedName("conversation_status")
        var conversationStatus: String? = null,
        @SerializedName("caller_has_access")
        var callerHasAccess: Boolean? = null,
        @SerializedName("conv_ext_id")
        var convExtId: String? = null,
        @SerializedName("opposite_shopee_user_info")
        var shopeeUserInfo: ShopeeUserInfo? = null
)
