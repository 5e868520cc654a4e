package com.dalveren.app.data.viewmodel.chat

/**
 * Search state of a chat screen: the keyword, the ids of all matching messages, and the id of the
 * match currently focused (moved as the user steps through the results).
 */
data class ChatHighlightInfo(
    val keyword: String?,
    val highlightMessageIds: List<Long>,
    var focusMessageId: Long?
)
