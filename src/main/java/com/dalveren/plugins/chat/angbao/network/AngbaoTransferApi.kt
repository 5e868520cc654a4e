package com.dalveren.plugins.chat.angbao.network

import com.dalveren.plugins.chat.angbao.data.ChatAngbaoDetailsRequest
import com.dalveren.plugins.chat.angbao.data.ChatGetAngbaoDetailsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The angbao details of chat messages, on the host's API server. */
interface AngbaoTransferApi {
    @POST("api/v4/chat/angbao/get_details")
    fun getAngbaoDetails(@Body request: ChatAngbaoDetailsRequest): Call<ChatGetAngbaoDetailsResponse>
}
