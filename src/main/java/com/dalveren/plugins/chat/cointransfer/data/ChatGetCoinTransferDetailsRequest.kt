/*
 * Request body that wraps a list of per-message queries under "query".
 */
package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName

data class ChatGetCoinTransferDetailsRequest(
    @SerializedName("query")
    private val query: List<ChatGetCoinTransferDetailsQuery>
) {
    companion object RequestFactory {
        /**
         * Builds one query per id, in input order, with each id as a decimal string. Empty input
         * gives an empty query list.
         */
        fun fromMessageIds(messageIds: List<Long>): ChatGetCoinTransferDetailsRequest {
            return ChatGetCoinTransferDetailsRequest(
                messageIds.map { ChatGetCoinTransferDetailsQuery(it.toString()) }
            )
        }
    }
}
