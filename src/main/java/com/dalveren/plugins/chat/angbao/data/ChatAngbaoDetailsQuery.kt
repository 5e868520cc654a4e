/*
 * One query entry, naming a message by its id as a string.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatAngbaoDetailsQuery(
        @SerializedName("message_id") val messageId: String
)
