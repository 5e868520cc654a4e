package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName

data class ShopeeUserInfo(
        @SerializedName("user_id")
        var userId: Int? = null,
        @SerializedName("user_name")
        var userName: String? = null,
        @SerializedName("avatar_url")
        var avatarUrl: String? = null,
        @SerializedName("nick_name")
        var nickName: String? = null
)
