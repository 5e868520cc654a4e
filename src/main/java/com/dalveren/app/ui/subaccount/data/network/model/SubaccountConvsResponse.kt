package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

class SubaccountConvsResponse(
    @SerializedName("data")
    val data: ConversationIdInfo? = null
) : BaseResponse()
