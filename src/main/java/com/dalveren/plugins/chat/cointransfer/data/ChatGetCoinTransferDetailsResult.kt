/*
 * One per-message entry of the details response.
 */
package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName
import com.dalveren.plugins.chat.moneytransfer.data.ResultCommon

data class ChatGetCoinTransferDetailsResult(
    @SerializedName("result")
    private var result: ResultCommon?,
    @SerializedName("message_id")
    var messageId: String?,
    @SerializedName("details")
    var details: ChatGetCoinTransferDetails?
) {
    /**
     * True only when messageId, details.transactionId and the display text are all non-null.
     * Callers check this before their !! dereferences.
     */
    val isDisplayable: Boolean
        get() = messageId != null && details?.transactionId != null && details?.transactionStatusDisplayText != null
}
