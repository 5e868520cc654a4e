/*
 * Loads the stored messages of a sub-account chat with a buyer and turns them into the list shown
 * on screen. doInBackground parses each stored message, runs the enricher over the pairs, and
 * builds the list with system messages from the last message's conversation. It then inserts date
 * headers and passes the bodies of SDK messages to the callbacks registered in ChatManager's
 * banners. Message ids that were asked for but not found locally are requested from the network
 * when markRead is set. The result is posted under the caller's presenterId to the
 * subAccountToBuyerMessagesLoaded event.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.domain.data.DateHeaderInjector
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageEnricher
import com.dalveren.app.ui.subaccount.domain.data.ChatMessageListBuilder
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.sdk.modules.chat.MessageLoadCallback
import com.dalveren.sdk.modules.chat.ChatManager
import com.squareup.wire.Message

class ToBuyerChatMessageInteractor(
    private val dataEventBus: NetworkEventBus,
    private val messageStore: SAToBuyerChatMessageStore,
    private val missingMsgContentProcessor: ChatMessageEnricher,
    private val systemMsgProcessor: ChatMessageListBuilder,
    private val chatDateHeaderProcessor: DateHeaderInjector
) : BaseSingleResultInteractor<GetChatHistoryParams, ChatMessagesParams>(dataEventBus) {

    override fun doInBackground(data: GetChatHistoryParams): ChatMessagesParams {
        val dbChatMessages = messageStore.getMessagesByIds(data.messageIds, true)
        val orderedMessageIds = ArrayList(dbChatMessages.map { it.messageId })
        // The missing ids are the requested ids that getMessagesByIds did not return. For example,
        // a request for [1, 2, 3] that finds only 1 and 3 leaves [2].
        val unknownMessageIds = data.messageIds.filter {
            !orderedMessageIds.contains(it)
        }
        val dbChatPairs = mutableListOf<Pair<BuyerChatMessage, ChatMessage>>()
        for (dbChatMessage in dbChatMessages) {
            val chatMessage =
                SubAccountMessageParser.parse(
                    dbChatMessage,
                    SubAccountMessageParser.filteredTypes
                )
            (chatMessage as? ChatImageMessage)?.let {
                // Every parsed image message has its open-anyway button hidden.
                it.isHideOpenAnywayBtn = true
            }
            dbChatPairs.add(Pair(dbChatMessage, chatMessage))
        }
        // The chat intention comes from the last stored message's item, shop and order. If nothing
        // was found, it falls back to ChatIntention(null).
        val cachedChatMessageIntention = dbChatMessages.lastOrNull()?.let {
            ChatIntention(it.itemId, it.shopId, it.orderId)
        } ?: ChatIntention(null)
        val convId = dbChatMessages.lastOrNull()?.convId
        val toShopId = dbChatMessages.lastOrNull()?.bizId
        // enrich runs on the pairs before buildMessageList, so the builder receives the pairs in
        // the state enrich leaves them.
        missingMsgContentProcessor.enrich(dbChatPairs, data.limit, data.markRead)
        // If no stored message was found, convId and bizId are null and the list stays empty. The
        // header and SDK steps then have nothing to process.
        val messages = if (convId == null || toShopId == null) {
            mutableListOf()
        } else {
            systemMsgProcessor.buildMessageList(
                convId,
                toShopId,
                dbChatPairs,
                cachedChatMessageIntention,
                false,
                data.markRead
            ).toMutableList()
        }
        // Headers are inserted before the SDK pass, which skips them unless their type happens to
        // be one of the registered load types.
        chatDateHeaderProcessor.insertDateHeaders(messages)
        attachSdkMessages(messages, data.markRead)
        // Missing messages are fetched only when markRead is set.
        if (data.markRead && unknownMessageIds.isNotEmpty()) {
            GetChatMsgRequest().setBizIdAndMsgIds(data.limit, unknownMessageIds)
        }
        return ChatMessagesParams(data.presenterId, messages)
    }

    /**
     * Collects the types of the banners whose handler is a MessageLoadCallback, and groups the
     * bodies of ChatSdkMessage entries of those types by type and then by messageId. A message of
     * a registered type that is not a ChatSdkMessage still creates an empty map for its type.
     */
    private fun attachSdkMessages(messages: List<ChatMessage>, dispatchToHandlers: Boolean) {
        val chatMessageMap = HashMap<Int, HashMap<Long, Message>>()
        val registeredItems = ChatManager.getInstance().messageCache.banners
        val messageLoadTypes = ArrayList<Int>()
        for (item in registeredItems) {
            var supportType: Int? = null
            if (item.handler is MessageLoadCallback<*>) {
                supportType = item.type
            }
            if (supportType != null) {
                messageLoadTypes.add(supportType)
            }
        }
        for (message in messages) {
            if (!messageLoadTypes.contains(message.type)) {
                continue
            }
            var typeCache = chatMessageMap[message.type]
            if (typeCache == null) {
                typeCache = HashMap()
                chatMessageMap[message.type] = typeCache
            }
            if (message is ChatSdkMessage) {
                typeCache[message.messageId] = message.sdkMessage.body
            }
        }
        // Dispatch happens only if at least one type map exists. Each callback then receives the
        // map for its own type, which is null when no message of that type was in the list.
        if (dispatchToHandlers && chatMessageMap.isNotEmpty()) {
            for (item in ChatManager.getInstance().messageCache.banners) {
                val handler = item.handler
                @Suppress("UNCHECKED_CAST")
                (handler as? MessageLoadCallback<Message>)?.onMessagesLoaded(
                    chatMessageMap[item.type]
                )
            }
        }
    }

    override fun onResult(result: ChatMessagesParams) {
        val event = dataEventBus.networkBus.subAccountToBuyerMessagesLoaded
        event.b(result)
        event.a()
    }

    fun fetchMessages(
        limit: Int,
        presenterId: Int,
        messageIds: List<Long>,
        markRead: Boolean
    ) {
        // markRead controls both the missing-message request and whether SDK callbacks are
        // invoked.
        execute(GetChatHistoryParams(limit, presenterId, messageIds, markRead))
    }
}
