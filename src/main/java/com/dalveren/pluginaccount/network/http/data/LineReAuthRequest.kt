package com.dalveren.pluginaccount.network.http.data

import com.google.gson.annotations.SerializedName

/** A LINE re-auth: the fresh LINE access token and the LINE user it belongs to ("" when unknown). */
data class LineReAuthRequest(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("target_uid") val targetUid: String,
)
