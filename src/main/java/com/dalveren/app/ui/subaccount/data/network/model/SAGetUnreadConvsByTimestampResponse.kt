package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class SAGetUnreadConvsByTimestampResponse(
        @SerializedName("data")
        var data: SAListUnreadConvsByTimestampData? = SAListUnreadConvsByTimestampData()
): BaseResponse()
