/*
 * Holds one search's conversation and message hits, local conversations, paging data and any API
 * error; processedQuery is private, so callers can only test it with isProcessedQueryEmpty.
 */
package com.dalveren.app.ui.subaccount.data.viewmodel

import android.text.TextUtils
import com.dalveren.app.ui.subaccount.ui.chatlist.model.ConversationItem

data class SearchResult(
    val hashCode: Int,
    private var processedQuery: String? = null,
    var conversations: List<SearchItem>? = null,
    var messages: List<SearchItem>? = null,
    var localConversations: List<ConversationItem>? = null,
    var messagesCount: Int? = null,
    var hasMoreMessages: Boolean? = null,
    var nextMessagesOffset: String? = null,
    var apiErrorMessage: String? = null
) {
    fun hasApiErrorMessage(): Boolean = !TextUtils.isEmpty(apiErrorMessage)

    fun isProcessedQueryEmpty(): Boolean = processedQuery.isNullOrEmpty()

    /**
     * localConversations are not counted, so a result with only local conversations reports no
     * results.
     */
    fun hasResults(): Boolean = messages?.isNotEmpty() == true || conversations?.isNotEmpty() == true
}
