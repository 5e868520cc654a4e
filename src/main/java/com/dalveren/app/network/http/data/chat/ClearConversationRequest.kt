/*
 * Request body naming the conversation to clear, sent under the conversation_id key.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

class ClearConversationRequest(
        @SerializedName("conversation_id")
        val conversationId: String
)
