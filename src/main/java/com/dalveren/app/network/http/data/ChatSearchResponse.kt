package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** A page of matching chat messages. */
class ChatSearchResponse(
    @SerializedName("data") val data: ChatSearchResponseData,
) : BaseResponse()
