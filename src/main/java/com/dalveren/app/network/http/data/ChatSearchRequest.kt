package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/**
 * Searches the chat messages for a keyword, in one conversation or (null) in all, a page at a time from
 * the offset the page before returned; [bizTypes] limits the search to those chat kinds.
 */
data class ChatSearchRequest(
    @SerializedName("conversation_id") val conversationId: String?,
    @SerializedName("keyword") val keyword: String,
    @SerializedName("page_size") val pageSize: Int,
    @SerializedName("offset") val offset: String?,
    @SerializedName("biz_types") val bizTypes: List<Int>? = null,
)
