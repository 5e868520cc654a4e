package com.dalveren.app.network.http.data

import com.google.gson.annotations.SerializedName

/** The matching messages of a page, how many match in all, and the offset of the next page. */
data class ChatSearchResponseData(
    @SerializedName("messages") val messages: List<MessageData>? = null,
    @SerializedName("total") val total: Int? = null,
    @SerializedName("next_offset") val nextOffset: String? = null,
    @SerializedName("has_more") val hasMore: Boolean? = null,
)
