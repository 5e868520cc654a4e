/*
 * Reply envelope whose payload and status both come by default from one login flag.
 */
package com.dalveren.addon.userinfo.proto

import com.google.gson.annotations.SerializedName

data class IsLoggedInResponse(
        @SerializedName("error")
        val error: Int = 0,
        @SerializedName("errorMessage")
        val errorMessage: String? = "",
        @Transient
        private val isLoggedIn: Boolean = false,
        @SerializedName("data")
        val data: IsLoggedInInfo = IsLoggedInInfo(isLoggedIn),
        @SerializedName("status")
        val status: Int = if (isLoggedIn) 1 else 0,
)
