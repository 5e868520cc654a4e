package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** A page of unreplied conversations and the cursor of the next one. */
data class GetUnrepliedConvsByTimestampResponse(
    @SerializedName("data") val data: GetUnreadConvsByTimestampResponse.Data? = null,
) : BaseResponse()
