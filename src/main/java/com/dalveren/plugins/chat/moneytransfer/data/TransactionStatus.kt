package com.dalveren.plugins.chat.moneytransfer.data

import com.google.gson.annotations.SerializedName
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.bean.BaseBean

/** One message asked about, its id as a string. */
data class MessageId(@SerializedName("message_id") val messageId: String)

data class TransactionStatusRequest(@SerializedName("query") val query: List<MessageId>)

data class TransactionStatusResponse(@SerializedName("results") val results: List<TransactionStatusResult>?)

data class TransactionStatusResult(
    @SerializedName("result") val result: ResultCommon?,
    @SerializedName("details") val details: TransactionStatusDetails?
)

/** The status of one money transfer, as the card shows it and as it is saved per transaction. */
data class TransactionStatusDetails(
    @SerializedName("message_id") val messageId: String,
    @SerializedName("transaction_sn") val transactionSn: String,
    @SerializedName("transaction_status") val transactionStatus: Int,
    @SerializedName("is_final") val isFinal: Boolean,
    @SerializedName("transaction_status_display_text") val transactionStatusDisplayText: ChatDisplayText?
) : BaseBean() {

    /** The translation for the app's channel, else the plain text; null without a display text. */
    val translatedText: String?
        get() {
            val channel = ShopeeSdk.getModules().application.appConfig.channel
            return transactionStatusDisplayText?.translatedText?.find { it.language == channel }?.text
                ?: transactionStatusDisplayText?.text
        }
}
