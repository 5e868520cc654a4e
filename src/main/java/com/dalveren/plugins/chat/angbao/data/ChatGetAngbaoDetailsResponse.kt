/*
 * Gson envelope for the details call: payload, integer error code and optional message.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatGetAngbaoDetailsResponse(
        @SerializedName("data") val data: ChatAngbaoDetailsData?,
        @SerializedName("error") val error: Int,
        @SerializedName("error_msg") val errorMsg: String?
)
