/*
 * A single query entry that serializes the id as a message_id string.
 */
package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName

data class ChatGetCoinTransferDetailsQuery(
    @SerializedName("message_id")
    private val messageId: String
)
