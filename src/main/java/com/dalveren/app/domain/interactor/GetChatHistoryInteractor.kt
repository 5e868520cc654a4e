/*
 * Rebuilds a chat history list from stored messages selected by id and publishes it on
 * chatHistoryResult with the caller's requestId. Each mapped message is passed to
 * ChatDataRepository.process, may be preceded by a system separator from ChatDataStore and is then
 * appended; a closing system message, date headers and ChatDataRepository.complete follow. System
 * messages created along the way gather in a ResultCollector, flushed only when the caller asks.
 * start stores the parameters, then calls execute.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatBadgeStore2
import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.ChatDataRepository
import com.dalveren.app.domain.data.ChatDataStore
import com.dalveren.app.domain.data.ChatMessageMapper
import com.dalveren.app.domain.data.DateHeaderInjector
import com.dalveren.app.util.NetworkEventBus

class GetChatHistoryInteractor(
    private val dataEventBus: NetworkEventBus,
    private val chatStore: ChatStore,
    private val user: UserInfo,
    private val chatMessageDataHelper: ChatDataRepository,
    private val chatMessageSystemHelper: ChatDataStore,
    private val userStore: ChatBadgeStore2,
    private val chatDateHeaderProcessor: DateHeaderInjector
) : BaseInteractor(dataEventBus) {

    private lateinit var messageIds: List<Long>
    private var requestId: Int = 0
    private var count : Int = 0
    private var flushPending = true

    override fun getName(): String {
        return "GetChatHistoryInteractor"
    }

    /**
     * Inserts an intention message built from the previous and current stored messages, placed
     * before the current one is appended; index 0 has no predecessor and is skipped, as is any
     * index outside the list.
     */
    private fun addSeparator(
        newList: MutableList<ChatMessage>,
        dbList: List<ChatMessage>,
        index: Int,
        collector: ChatDataStore.ResultCollector
    ) {
        if (index <= 0 || index >= dbList.size) return
        val curDbChat = dbList[index]
        val preDbChat = dbList[index - 1]
        if(!chatMessageSystemHelper.canShowTopMessage(preDbChat)) return
        chatMessageSystemHelper.createIntentionBetween(curDbChat, preDbChat)?.let {
            newList.add(it.message)
            collector.add(it)
        }
    }

    private fun addTopMessage(
        newList: MutableList<ChatMessage>,
        dbList: List<ChatMessage>,
        collector: ChatDataStore.ResultCollector
    ) {
        // An empty list yields no closing message; otherwise it is built from the last stored
        // message and skipped if that message has a server error.
        val lst = dbList.lastOrNull() ?: return
        if (!chatMessageSystemHelper.canShowTopMessage(lst) || lst.hasServerError()) return
        chatMessageSystemHelper.createTopMessage(lst, "top_message")?.let {
            newList.add(it.message)
            collector.add(it)
        }
    }

    override fun onExecute() {
        val param = ChatDataRepository.Params(true, userStore.getUserInfo(count))
        val out = ChatDataRepository.Output()
        // The second map marks every image message to hide its open-anyway button and returns each
        // message object itself.
        val dbList = chatStore.getMessagesByIds(messageIds).map {
            ChatMessageMapper.toChatMessage(it, user.isMyShop(it.shopId.toLong()))
        }.map { message ->
            (message as? ChatImageMessage)?.let {
                it.isHideOpenAnywayBtn = true
            }
            return@map message
        }
        val newList = mutableListOf<ChatMessage>()
        val collector = ChatDataStore.ResultCollector()
        // Example: stored [A, B, C] becomes A, separator(A,B)?, B, separator(B,C)?, C, then the
        // top message?, each optional entry present only when ChatDataStore allows and builds it.
        dbList.forEachIndexed { idx, curMessage ->
            chatMessageDataHelper.process(curMessage, param, out)
            addSeparator(newList, dbList, idx, collector)
            newList += curMessage
        }
        addTopMessage(newList, dbList, collector)
        chatDateHeaderProcessor.insertDateHeaders(newList)
        chatMessageDataHelper.complete(param, out)
        if (flushPending) {
            collector.flush()
        }
        val bus = dataEventBus.networkBus.chatHistoryResult
        bus.setData(Result(requestId, newList))
        bus.fire()
    }

    fun start(requestId: Int, messageIds: List<Long>, count: Int, flushPending: Boolean) {
        this.requestId = requestId
        this.messageIds = messageIds
        this.count = count
        this.flushPending = flushPending

        execute()
    }

    data class Result(
            val requestId: Int,
            val messages: List<ChatMessage>
    )
}
