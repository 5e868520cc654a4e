/*
 * Request body naming the conversation whose video configuration is asked for.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatVideoConfigRequest(
    @SerializedName("conversation_id") val conversation_id: String
)
