/*
 * Gson response wrapper for the filtered conversation list. data stays null when the JSON has no
 * data key.
 */
package com.dalveren.app.ui.subaccount.data.network.model

import com.google.gson.annotations.SerializedName
import com.dalveren.app.network.http.data.BaseResponse

data class GetConversationListByFilterResponse(
    @SerializedName("data") val data: GetConversationListByFilterResponseData? = null
): BaseResponse()
