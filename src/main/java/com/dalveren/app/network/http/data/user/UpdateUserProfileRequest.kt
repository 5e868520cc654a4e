package com.dalveren.app.network.http.data.user

import com.google.gson.annotations.SerializedName

/** The profile fields to change; a null field is left out and keeps its value. */
data class UpdateUserProfileRequest(
    @SerializedName("nickname")
    val nickName: String? = null,
)
