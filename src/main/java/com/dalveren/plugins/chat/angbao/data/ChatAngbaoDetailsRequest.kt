/*
 * Request body listing, under "query", one entry for each message whose angbao details are wanted.
 */
package com.dalveren.plugins.chat.angbao.data

import com.google.gson.annotations.SerializedName

data class ChatAngbaoDetailsRequest(
        @SerializedName("query") val query: List<ChatAngbaoDetailsQuery>
) {
    companion object {
        /**
         * Ids become decimal strings in the same order, so 42L becomes "42"; an empty list gives a
         * request with no queries.
         */
        fun fromMessageIds(messageIds: List<Long>): ChatAngbaoDetailsRequest {
            return ChatAngbaoDetailsRequest(messageIds.map { ChatAngbaoDetailsQuery(it.toString()) })
        }
    }
}
