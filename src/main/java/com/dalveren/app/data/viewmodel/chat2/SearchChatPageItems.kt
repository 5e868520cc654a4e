package com.dalveren.app.data.viewmodel.chat2

/**
 * One page of chat search results for the screen that asked (its [hashCode]): the chats and the
 * messages found, or, for an empty query, the local chat list; with the server's error message when
 * the search failed.
 */
class SearchChatPageItems(
    val hashCode: Int,
    var chats: List<SearchChatItem>? = null,
    var messages: List<SearchChatItem>? = null,
    var hasMoreMessages: Boolean = false,
    var localChats: List<ChatItem2?>? = null,
    private val errorMessage: String? = null
) {
    fun shouldShowDefaultChatList(): Boolean = localChats != null

    fun hasDataToShow(): Boolean =
        !localChats.isNullOrEmpty() || !chats.isNullOrEmpty() || !messages.isNullOrEmpty()

    fun didErrorOccur(): Boolean = errorMessage != null

    fun getApiErrorMessage(): String = errorMessage ?: ""
}
