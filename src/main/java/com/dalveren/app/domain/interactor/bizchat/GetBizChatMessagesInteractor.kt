/*
 * Reads a page of stored biz chat messages around an anchor message, turns them into ChatMessage
 * rows with date headers, and reports them with flags telling whether more exist on either side.
 * doInBackground either publishes a mock result or queries the store. Store rows pass through
 * BizChatMessageProcessor and then DateHeaderInjector. The result goes out on
 * bizChatMessagesLoaded as a MessagesResult tagged with the request id and the anchor id.
 */
package com.dalveren.app.domain.interactor.bizchat

import com.dalveren.app.application.AppComponent
import com.dalveren.app.data.store.bizchat.BizChatMessageStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.domain.data.DateHeaderInjector
import com.dalveren.app.domain.data.bizchat.BizChatMessageProcessor
import com.dalveren.app.domain.interactor.base.DebouncedInteractor
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.app.util.mockfortest.MockSpecificBizChatHelper

class GetBizChatMessagesInteractor internal constructor(
    eventBus: NetworkEventBus,
    private val messageStore: BizChatMessageStore,
    private val messageDataHelper: BizChatMessageProcessor,
    private val dateHeaderProcessor: DateHeaderInjector
) : DebouncedInteractor<GetBizChatMessagesInteractor.MessagesRequest>(
    eventBus
) {

    data class MessagesRequest(
        val convId: Long,
        val messageId: Long,
        val newerSize: Int,
        val olderSize: Int,
        val requestId: Int
    ) : DebouncedInteractor.DebounceTask(
        "GetBizChatMessagesInteractor" + convId + messageId + olderSize +
            newerSize + requestId,
        "get_biz_chat_message_use_case",
        500,
        true
    ) {
        override fun toString(): String =
            "Data(convId=" + convId + ", messageId=" + messageId + ", newerSize=" + newerSize +
                ", olderSize=" + olderSize + ", requestId=" + requestId + ")"
    }

    data class MessagesResult(
        val messages: List<ChatMessage>,
        val requestId: Int,
        val hasMoreNewerMessage: Boolean,
        val hasMoreOlderMessage: Boolean,
        val forMessageId: Long
    ) {
        override fun toString(): String =
            "Result(messages=" + messages + ", requestId=" + requestId + ", hasMoreNewerMessage=" +
                hasMoreNewerMessage + ", hasMoreOlderMessage=" + hasMoreOlderMessage +
                ", forMessageId=" + forMessageId + ")"
    }

    override fun doInBackground(data: MessagesRequest) {
        // When the mock helper is enabled, the store is never read and the mock result is
        // published instead.
        if (MockSpecificBizChatHelper.isMockEnabled()) {
            AppComponent.events().bizChatMessagesLoaded.apply {
                b(MockSpecificBizChatHelper.getMockMessagesResult(data))
                a()
            }
            return
        }

        val dbMessages: MutableList<DBBizChatMessage> = mutableListOf()
        val hasMoreNewerMessage: Boolean
        val hasMoreOlderMessage: Boolean

        // A messageId of 0 means there is no anchor, so the else branch loads the latest page and
        // reports no newer messages.
        if (data.messageId != 0L) {
            // getMessagesBefore is limited by newerSize + 1, and its size decides hasMoreNewerMessage.
            val olderMessages: List<DBBizChatMessage> = messageStore.getMessagesBefore(
                data.convId,
                data.messageId,
                data.newerSize + 1,
                false
            )
            // This query is limited to olderSize + 1 rows, and its size alone sets
            // hasMoreOlderMessage. With olderSize 20, 21 rows returned gives true and 20 gives
            // false.
            val newerMessage: List<DBBizChatMessage> = messageStore.getMessagesAfter(
                data.convId,
                data.messageId,
                data.olderSize + 1,
                true
            )
            // Rows from getMessagesBefore go in first, then those from getMessagesAfter, and the
            // processor receives them in that order.
            dbMessages.addAll(olderMessages)
            dbMessages.addAll(newerMessage)
            hasMoreOlderMessage = newerMessage.size >= data.olderSize + 1
            // Same one-extra rule as above. A page of exactly newerSize rows reports false.
            hasMoreNewerMessage = olderMessages.size >= data.newerSize + 1
        } else {
            // One extra row is requested so that getting more than a full page signals that more
            // exist; with olderSize 20, 21 rows gives true. The extra row stays in the list passed
            // on.
            dbMessages.addAll(messageStore.getMessages(data.convId, data.olderSize + 1))
            hasMoreOlderMessage = dbMessages.size >= data.olderSize + 1
            hasMoreNewerMessage = false
        }

        messageDataHelper.process(
            BizChatMessageProcessor.ProcessData(
                dbMessages
            )
        ).let {
            // The result carries it.chatMessages as it stands after insertDateHeaders has run. Any
            // value that call returns is not used.
            dateHeaderProcessor.insertDateHeaders(it.chatMessages)
            MessagesResult(
                it.chatMessages,
                data.requestId,
                hasMoreNewerMessage,
                hasMoreOlderMessage,
                data.messageId
            )
        }.also {
            AppComponent.events().bizChatMessagesLoaded.apply {
                b(it)
                a()
            }
        }
    }
}
