package com.dalveren.app.network.http.data.chat

import com.dalveren.app.network.http.data.BaseResponse
import com.google.gson.annotations.SerializedName

/** The quick replies of a shop and whether they are on. */
data class GetChatQuickReplyResponse(
    @SerializedName("data") val data: SetChatQuickReplyRequest? = null,
) : BaseResponse()
