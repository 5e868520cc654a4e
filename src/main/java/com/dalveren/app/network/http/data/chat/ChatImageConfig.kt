/*
 * Chat image settings payload carrying a single file server id from the response.
 */
package com.dalveren.app.network.http.data.chat

import com.google.gson.annotations.SerializedName

data class ChatImageConfig(
    @SerializedName("file_server_id")
    val fileServerId: Int
)
