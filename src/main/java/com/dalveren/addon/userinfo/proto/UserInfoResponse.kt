/*
 * User info reply envelope that carries a UserSession payload and also repeats four of its fields
 * at the top level under their own JSON keys.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.JsonUtils

data class UserInfoResponse(
        @SerializedName("error")
        val error: Int = 0,
        @SerializedName("errorMessage")
        val errorMessage: String? = "",
        @SerializedName("data")
        val data: UserSession? = null,

        @SerializedName("shopee_token")
        val shopeeToken: String? = data?.shopeeToken,
        @SerializedName("userid")
        val userId: String? = data?.userId,
        @SerializedName("username")
        val username: String? = data?.username,
        @SerializedName("shopid")
        val shopId: String? = data?.shopId,
) : JsonUtils()
