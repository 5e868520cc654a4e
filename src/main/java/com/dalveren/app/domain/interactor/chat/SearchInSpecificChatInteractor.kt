/*
 * Searches messages in one chat by keyword through `ChatSearchApi`, one page of 20 at a time,
 * following the server's offset cursor. `search` stores its arguments in fields and calls
 * `execute()`, and `onExecute` reads those fields when it runs. A later `search` call therefore
 * overwrites what a pending run will send. Every outcome goes to a network event channel, either
 * `SearchResult` or `SearchError`, tagged with the caller's `requestId`. That tag lets stale
 * responses be told apart.
 */
package com.dalveren.app.domain.interactor.chat

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.AppComponentHolder
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.network.http.data.MessageData
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R

class SearchInSpecificChatInteractor(
    dataEventBus: NetworkEventBus,
    private val searchChatApi: ChatSearchApi
) : BaseInteractor(dataEventBus) {

    /**
     * Null means no chat filter: `chatId?.toString()` then sends null in the request.
     */
    private var chatId: Long? = null
    private var keyword = ""
    /**
     * A null or empty offset asks for the first page; any other value continues from the cursor
     * that a previous result returned as `nextOffset`.
     */
    private var offset: String? = null
    private var pageSize = 20
    private var requestId = 0

    override fun onExecute() {
        try {
            val response =
                searchChatApi.searchChatMessages(
                    ChatSearchRequest(
                        chatId?.toString(),
                        keyword,
                        pageSize,
                        offset
                    )
                ).execute()

            val data = response.body()
            if (response.isSuccessful && data != null && data.isSuccess) {
                // Matches are ordered by `createTime`, then `messageId`. For example, (t=5,id=9),
                // (t=5,id=3), (t=2,id=7) gives [7, 3, 9]. A null time or id throws and ends in the
                // catch below, and a null message list gives an empty result.
                val messageIds = data.data.messages
                    ?.sortedWith(compareBy<MessageData>({ it.createTime!! }, { it.messageId!! }))
                    ?.map { it.messageId!! }
                    ?: emptyList()
                val searchResult = SearchResult(
                    keyword = keyword,
                    matchedMessageIds = messageIds,
                    totalMatched = data.data.total ?: 0,
                    isFromLoadMore = !offset.isNullOrEmpty(),
                    nextOffset = data.data.nextOffset,
                    hasMore = data.data.hasMore ?: false,
                    requestId = requestId
                )

                with(AppComponentHolder.getNetworkEvents().searchInChatResult) {
                    send(searchResult)
                    unsubscribeAll()
                }
            } else {
                // Server-reported failures carry a localized error string, while thrown errors
                // below send `serverError = null`, so receivers can tell the two cases apart.
                with(AppComponentHolder.getNetworkEvents().searchInChatError) {
                    send(SearchError(
                        requestId = requestId,
                        serverError = ResourceHelper.getString(R.string.sp_server_error)
                    ))
                    unsubscribeAll()
                }
            }
        } catch (t: Throwable) {
            with(AppComponentHolder.getNetworkEvents().searchInChatError) {
                send(SearchError(
                    requestId = requestId,
                    serverError = null
                ))
                unsubscribeAll()
            }
        }
    }

    fun search(chatId: Long, keyword: String, offset: String?, requestId: Int) {
        // Zero or negative chat ids are treated as "no chat" rather than sent to the server.
        this.chatId = if (chatId > 0) chatId else null
        this.keyword = keyword
        this.offset = offset
        this.requestId = requestId

        execute()
    }

    override fun getName(): String = "SearchInSpecificChatInteractor"

    data class SearchError(
        val requestId: Int,
        val serverError: String?
    ) {

        /**
         * The printed `hashCode` label shows the `requestId`, not the object's hash.
         */
        override fun toString(): String {
            return "SearchError(hashCode=$requestId, serverError=$serverError)"
        }
    }

    data class SearchResult(
        val keyword: String,
        val matchedMessageIds: List<Long>,
        val totalMatched: Int,
        val isFromLoadMore: Boolean,
        val nextOffset: String?,
        val hasMore: Boolean,
        val requestId: Int
    ) {

        /**
         * `matchedMessageIds` holds the ids in the ascending time order built in `onExecute`.
         */
        override fun toString(): String {
            return "SearchResult(keyword=$keyword, matchedMessageIds=$matchedMessageIds, " +
                    "totalMatched=$totalMatched, isFromLoadMore=$isFromLoadMore, " +
                    "nextOffset=$nextOffset, hasMore=$hasMore, hashCode=$requestId)"
        }
    }
}
