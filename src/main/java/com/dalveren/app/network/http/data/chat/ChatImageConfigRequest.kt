/*
 * Request body naming the conversation whose image configuration is asked for.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatImageConfigRequest(
    @SerializedName("conversation_id")
    val conversationId: String
)
