/*
 * Loads one page of a sub-account's chat with an agent from the local store and turns it into
 * display-ready messages. getChatMessages wraps its arguments in GetChatMessageParams and runs the
 * base class's executeSync, which leads to doInBackground. That step calls loadLocalMessages for
 * the stored rows and the paging flags, pairs each row with its parsed form, and hands the pairs
 * to the MessageListBuilder. The DateHeaderInjector then works on the resulting list. Nothing is
 * posted to the event bus here, so onResult stays empty.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.toagent

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DateHeaderInjector
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToAgentChatMessageStore
import com.dalveren.app.ui.subaccount.domain.data.MessageListBuilder
import com.dalveren.app.ui.subaccount.domain.data.MessageParserRegistry
import com.dalveren.app.util.NetworkEventBus

class GetChatMessageInteractor(
    eventBus: NetworkEventBus,
    private val chatMessageStore: SAToAgentChatMessageStore,
    private val systemMsgProcessor: MessageListBuilder,
    private val chatDateHeaderProcessor: DateHeaderInjector
) :
    BaseSingleResultInteractor<GetChatMessageInteractor.GetChatMessageParams, GetChatMessageInteractor.GetChatMessageResult>(
        eventBus
    ) {

    /**
     * Runs through executeSync and returns the result directly, which is why onResult does
     * nothing. A load that failed gives an empty page with nothing more to load.
     */
    fun getChatMessages(
        conversationId: Long,
        toId: Int,
        initId: Long,
        pageOlderNum: Int,
        pageNewerNum: Int,
        isSplashInit: Boolean
    ): GetChatMessageResult {
        // initId becomes the params' localId, pageOlderNum its olderCount and pageNewerNum its
        // newerCount; toId and isSplashInit are passed in but the params do not keep them.
        return executeSync(
            GetChatMessageParams(
                conversationId,
                toId,
                initId,
                pageOlderNum,
                pageNewerNum,
                isSplashInit
            )
        ) ?: GetChatMessageResult(emptyList(), hasMoreNewer = false, hasMoreOlder = false)
    }

    override fun doInBackground(data: GetChatMessageParams): GetChatMessageResult {
        val messageData = loadLocalMessages(data)
        val messageList = arrayListOf<ChatMessage>()
        // Each stored row stays paired with its parsed form, so the builder gets both the stored
        // message and the parsed message.
        val parsedMsgList =
            messageData.dbMessageList.map { it to MessageParserRegistry.parse(it) }
        messageList.addAll(systemMsgProcessor.buildMessageList(parsedMsgList))

        // The return value of this call is not used, so any headers it adds have to go into
        // messageList itself, which is why that list is a mutable ArrayList.
        chatDateHeaderProcessor.insertDateHeaders(messageList)

        return GetChatMessageResult(
            messageList,
            messageData.hasMoreNewerMessages,
            messageData.hasMoreOlderMessages
        )
    }

    private fun loadLocalMessages(data: GetChatMessageParams): LocalMessageData {
        val hasMoreOlderMessages: Boolean
        val hasMoreNewerMessages: Boolean
        val messages: MutableList<AgentChatMessage> = mutableListOf<AgentChatMessage>()
            .apply {
                // A non-zero localId anchors the page on that message and makes two queries around
                // it; zero means there is no anchor, and one status-based query is made instead.
                when (data.localId != 0L) {
                    true -> {
                        // Each query asks for one row more than the page size, and a full result
                        // shows that further messages exist: olderCount 20 asks for 21 rows, and
                        // getting 21 back sets hasMoreNewerMessages.
                        val olderMessages = chatMessageStore.getMessagesInRange(
                            data.conversationId,
                            data.localId,
                            data.olderCount + 1,
                            false
                        )
                        val newMessages = chatMessageStore.getMessagesBefore(
                            data.conversationId,
                            data.localId,
                            data.newerCount + 1,
                            true
                        )

                        hasMoreOlderMessages = newMessages.size >= (data.newerCount + 1)
                        hasMoreNewerMessages = olderMessages.size >= (data.olderCount + 1)

                        addAll(olderMessages)
                        // drop the extra message that was fetched only to detect more messages
                        if (hasMoreNewerMessages) {
                            // With 21 rows back for olderCount 20, removing index 0 leaves exactly
                            // 20 from this query; the rows from the second query are added
                            // unchanged.
                            removeAt(0)
                        }
                        addAll(newMessages)
                    }
                    false -> {
                        // Without an anchor, hasMoreNewerMessages is always false and only the
                        // size of this one query decides hasMoreOlderMessages; for newerCount 20,
                        // a full 21 rows sets it and all 21 rows are kept.
                        val systemMsgList = chatMessageStore.getMessagesByStatus(
                            data.conversationId,
                            data.newerCount + 1
                        )
                        addAll(systemMsgList)

                        hasMoreOlderMessages = systemMsgList.size >= (data.newerCount + 1)
                        hasMoreNewerMessages = false
                    }
                }
            }
        return LocalMessageData(messages, hasMoreOlderMessages, hasMoreNewerMessages)
    }

    override fun onResult(result: GetChatMessageResult) {
        // empty for sync call
    }

    /**
     * Only localId, olderCount and newerCount are stored, and every load uses the same fixed
     * request name.
     */
    class GetChatMessageParams(
        val conversationId: Long,
        toId: Int,
        val localId: Long,
        val olderCount: Int,
        val newerCount: Int,
        isSplashInit: Boolean
    ) : BaseSingleResultInteractor.SingleRequest(
        "SAToAgentGetChatMessageInteractor",
        "SAToAgentGetChatMessageInteractor",
        0,
        false
    )

    class GetChatMessageResult(
        val messages: List<ChatMessage>,
        val hasMoreNewer: Boolean,
        val hasMoreOlder: Boolean
    )

    private data class LocalMessageData(
        val dbMessageList: List<AgentChatMessage>,
        val hasMoreOlderMessages: Boolean,
        val hasMoreNewerMessages: Boolean
    )
}
