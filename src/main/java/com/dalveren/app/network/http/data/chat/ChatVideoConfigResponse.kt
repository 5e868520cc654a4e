/*
 * Chat video configuration response that extends BaseResponse, mapping the data key onto a
 * nullable config property.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class ChatVideoConfigResponse(
    @SerializedName("data") val config: ChatVideoConfig?
) : BaseResponse()
