/*
 * Chat image configuration response that extends BaseResponse with a nullable ChatImageConfig
 * under the data key.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ChatImageConfigResponse(
    @SerializedName("data")
    val data: ChatImageConfig?
) : BaseResponse()
