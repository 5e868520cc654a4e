/*
 * Response body; results is null when the server omits it.
 */
package com.dalveren.plugins.chat.cointransfer.data

import com.google.gson.annotations.SerializedName

data class ChatGetCoinTransferDetailsResponse(
    @SerializedName("results")
    var results: MutableList<ChatGetCoinTransferDetailsResult>?
)
