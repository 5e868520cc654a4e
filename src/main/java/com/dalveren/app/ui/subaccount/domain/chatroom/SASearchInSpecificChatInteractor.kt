/*
 * Searches one conversation on the server for a keyword and publishes the outcome on
 * SA_SEARCH_IN_SPECIFIC_CHAT_RESULT. search packs its arguments into SearchParams for the base
 * class's execute. doInBackground makes a blocking call for a page of 20 and turns the reply into
 * message ids ordered newest first. onResult fires every result, success or error, with the result
 * object itself as the event data.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.http.api.ChatSearchApi
import com.dalveren.app.network.http.data.ChatSearchRequest
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R

class SASearchInSpecificChatInteractor(
    eventBus: NetworkEventBus, private val searchChatApi: ChatSearchApi
) : BaseSingleResultInteractor<SASearchInSpecificChatInteractor.SearchParams, SASearchInSpecificChatInteractor.SearchResult>(eventBus) {

    override fun onResult(result: SearchResult) {
        eventBus.getEvents().SA_SEARCH_IN_SPECIFIC_CHAT_RESULT.let {
            it.setData(result)
            it.fire()
        }
    }

    fun search(
        bizId: Int, chatId: Long, keyword: String, offset: String?, presenterId: Int
    ) {
        execute(SearchParams(bizId, chatId, keyword, offset, presenterId))
    }

    override fun doInBackground(parsedData: SearchParams): SearchResult {
        return try {
            // Calling execute() on the Call runs the request synchronously on the current thread;
            // chatId is sent as a string conversation id.
            val resp = searchChatApi.searchChatMessages(
                ChatSearchRequest(
                    conversationId = parsedData.chatId.toString(),
                    keyword = parsedData.keyword,
                    pageSize = 20,
                    offset = parsedData.offset,
                    bizTypes = listOf(parsedData.bizId)
                )
            ).execute()
            // A reply counts as a success only when the HTTP call succeeded, the body is non-null
            // and the body's own isSuccess flag is true. Any other reply becomes SearchError with
            // the server-error string.
            if (resp.isSuccessful && resp.body() != null && resp.body()!!.isSuccess) {
                val data = resp.body()!!.data
                // The messages are sorted ascending by createTime and then by messageId, mapped to
                // ids, and reversed. For example, (t5,id3), (t5,id1) and (t2,id9) sort to 9,1,3
                // and reverse to 3,1,9. A null list gives an empty list.
                val messageIds = data.messages?.sortedWith(
                    compareBy(
                        { requireNotNull(it.createTime).toLong() },
                        { requireNotNull(it.messageId).toLong() }
                    )
                )?.map { m -> requireNotNull(m.messageId).toLong() }?.reversed() ?: emptyList()
                // hasKeyword is true only when the request carried a non-empty offset. total and
                // hasMore default to 0 and false when the reply leaves them out.
                SearchResult.SearchSuccess(
                    parsedData.keyword,
                    messageIds,
                    data.total ?: 0,
                    parsedData.offset.isNullOrEmpty().not(),
                    data.nextOffset,
                    data.hasMore ?: false,
                    parsedData.presenterId
                )
            } else {
                SearchResult.SearchError(
                    parsedData.presenterId,
                    ResourceHelper.getString(R.string.sp_server_error)
                )
            }
        } catch (t: Throwable) {
            // Any throw, including IllegalArgumentException from requireNotNull on a missing
            // createTime or messageId, yields SearchError with a null message, unlike the
            // server-error case.
            SearchResult.SearchError(parsedData.presenterId, null)
        }
    }

    sealed class SearchResult(val presenterId: Int) {
        class SearchSuccess(
            val keyword: String,
            val matchedMessageIds: List<Long>,
            val total: Int,
            val hasKeyword: Boolean,
            val nextOffset: String?,
            val hasMoreResults: Boolean,
            presenterId: Int
        ) : SearchResult(presenterId)

        class SearchError(presenterId: Int, val message: String?) :
            SearchResult(
                presenterId
            )
    }

    class SearchParams(
        val bizId: Int,
        val chatId: Long,
        val keyword: String,
        var offset: String?,
        val presenterId: Int
    ) :
        BaseSingleResultInteractor.SingleRequest("SASearchInSpecificChatInteractor", "SASearchInSpecificChatInteractor", 0, false)
}
