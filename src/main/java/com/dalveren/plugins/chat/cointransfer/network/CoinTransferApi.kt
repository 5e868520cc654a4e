package com.dalveren.plugins.chat.cointransfer.network

import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsRequest
import com.dalveren.plugins.chat.cointransfer.data.ChatGetCoinTransferDetailsResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The coin transfer details of chat messages, on the host's API server. */
interface CoinTransferApi {
    @POST("api/v4/chat/coin_transfer/get_details")
    fun getCoinTransferDetails(@Body request: ChatGetCoinTransferDetailsRequest): Call<ChatGetCoinTransferDetailsResponse>
}
