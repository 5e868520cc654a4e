package com.dalveren.plugins.chat.moneytransfer.network

import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusRequest
import com.dalveren.plugins.chat.moneytransfer.data.TransactionStatusResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The transaction statuses of money transfer messages, on the host's API server. */
interface MoneyTransferApi {
    @POST("api/v4/chat/money_transfer/get_transaction_status")
    fun getTransactionStatus(@Body request: TransactionStatusRequest): Call<TransactionStatusResponse>
}
