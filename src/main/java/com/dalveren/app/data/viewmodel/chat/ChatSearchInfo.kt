package com.dalveren.app.data.viewmodel.chat

/**
 * A sub-account chat room's search in one conversation: the keyword, the ids of the matches
 * loaded so far (each further page appends its ids), how many the server counts in all, and the
 * offset of the next page while there is one.
 */
data class ChatSearchInfo(
    val keyword: String?,
    var matchedMessageIds: List<Long>,
    val totalMatched: Int,
    var nextOffset: String?,
    var hasMore: Boolean
)
