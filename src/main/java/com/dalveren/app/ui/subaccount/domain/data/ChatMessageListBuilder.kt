/*
 * Builds the list a conversation screen shows by placing system rows around the stored messages in
 * order. buildMessageList walks the pairs, inserts intention rows between neighbours, and places
 * censor, offer and error rows just ahead of the message they belong to. appendSystemMessages then
 * adds a leading intention and possibly a trailing top message. Every intention goes into one
 * IntentionBatch, which is sent only when sendImmediately is true.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore

class ChatMessageListBuilder(
        private val chatMessageSystemHelper: SubAccountMessageBuilder,
        private val convInfoStore: SAConversationInfoStore
) {
    /**
     * Works on the list that the main walk has already filled, so the leading intention is placed
     * ahead of every row, system rows included.
     */
    private fun appendSystemMessages(bizId: Int, convId: Long, presentedList: MutableList<ChatMessage>,
                                     intentionBatch: SubAccountMessageBuilder.IntentionBatch,
                                     lastMsgInList: ChatMessage?, firstMsgInList: ChatMessage?,
                                     intention: ChatIntention, skipTopMessage: Boolean) {
        // Template that carries the intention's item, shop and order ids into the helper. Its
        // generatedId is the fixed string "dummy".
        val systemIntentionMsg = ChatMessage().apply {
            generatedId = "dummy"
            itemId = intention.itemId
            shopId = intention.shopId
            orderId = intention.orderId
            setConvId(convId)
            setBizId(bizId)
        }

        // Message none
        if (firstMsgInList == null) {
            // Append intention message
            chatMessageSystemHelper.createIntention(systemIntentionMsg)?.let {
                presentedList.add(it.message)
                intentionBatch.addIntention(it)
            }
        } else { // Message exists
            // Both branches insert the same leading intention at index 0. Only when skipTopMessage
            // is false is a top message also built from the last message and appended. This needs
            // the helper to allow it and the message to have no server error.
            if (skipTopMessage) {
                chatMessageSystemHelper.createIntentionBetween(firstMsgInList, systemIntentionMsg)?.run {
                    presentedList.add(0, this.message)
                    intentionBatch.addIntention(this)
                }
            } else {
                chatMessageSystemHelper.createIntentionBetween(firstMsgInList, systemIntentionMsg)?.run {
                    presentedList.add(0, this.message)
                    intentionBatch.addIntention(this)
                }

                // Append top message
                lastMsgInList
                        ?.takeIf { chatMessageSystemHelper.canShowTopMessage(it) && !it.hasServerError() }
                        ?.let { chatMessageSystemHelper.createTopMessage(it, "top_message") }
                        ?.let {
                            presentedList.add(it.message)
                            intentionBatch.addIntention(it)
                        }
            }
        }
    }

    /**
     * Gives type 101 when the offer is not from myShopId and its offerStatus is 2, and type 100
     * otherwise. The id is prefixed, so "abc" becomes "offer_abc" and does not clash with the
     * message's own id.
     */
    private fun buildOfferSystemMessage(message: ChatOfferMessage, myShopId: Int): ChatMessage {
        return if (!message.isMyShop(myShopId) && message.offerStatus == 2) {
            ChatMessage().apply {
                isSystemMessage = true
                itemId = message.itemId
                shopId = message.shopId
                data = message
                generatedId = "offer_" + message.generatedId
                modelId = message.modelId
                type = 101
                setTime(message.getTime())
            }
        } else {
            ChatMessage().apply {
                isSystemMessage = true
                data = message
                shopId = message.shopId
                itemId = message.itemId
                generatedId = "offer_" + message.generatedId
                type = 100
                modelId = message.modelId
                setTime(message.getTime())
            }
        }
    }

    /**
     * Uses type 100, like an ordinary offer row, with the error text as its text and the "error_"
     * prefix on its id. It also copies orderId.
     */
    private fun buildErrorSystemMessage(message: ChatMessage, errorText: String): ChatMessage {
        return ChatMessage().apply {
            isSystemMessage = true
            data = message
            shopId = message.shopId
            itemId = message.itemId
            orderId = message.orderId
            text = errorText
            generatedId = "error_" + message.generatedId
            type = 100
            setTime(message.getTime())
        }
    }

    /**
     * Returns an empty list when the conversation has no stored info. Otherwise the result keeps
     * the input order, with system rows added around the messages.
     */
    fun buildMessageList(convId: Long, bizId: Int, dbToVMList: List<Pair<BuyerChatMessage, ChatMessage>>, firstIntention: ChatIntention,
                         skipTopMessage: Boolean, sendImmediately: Boolean): List<ChatMessage> {
        val convInfo = convInfoStore.findBuyerConversationInfos(listOf(convId)).firstOrNull()
                ?: return emptyList()
        val intentionBatch = SubAccountMessageBuilder.IntentionBatch(convInfo.shopId)
        val presentedList = mutableListOf<ChatMessage>()

        val firstMsgInList = dbToVMList.firstOrNull()?.second
        val lastMsgInList = dbToVMList.lastOrNull()?.second
        dbToVMList.forEachIndexed { idx, it ->
            val msg = it.second
            if (idx >= 1) {
                val prevMsg = dbToVMList[idx - 1].second
                // Append intention message between two messages
                if (chatMessageSystemHelper.canShowTopMessage(prevMsg)) {
                    chatMessageSystemHelper.createIntentionBetween(msg, prevMsg)?.run {
                        presentedList.add(this.message)
                        intentionBatch.addIntention(this)
                    }
                }
            }

            // Append blacklist system message
            if (!msg.isRemote && msg.isBlacklistCensored) {
                presentedList.add(chatMessageSystemHelper.createCensoredMessage(msg))
            }
            // A type 3 message must be a ChatOfferMessage here, since the cast is unchecked and
            // would throw otherwise.
            if (msg.type == 3) {
                val buildMessage = buildOfferSystemMessage(msg as ChatOfferMessage, convInfo.shopId)
                presentedList.add(buildMessage)
            }

            // Append errorContent message
            it.first.errorContent.takeIf { !it.isNullOrBlank() }?.let {
                // An error row appears only for a local message with sendStatus 4 whose stored
                // errorContent is not blank.
                if (!msg.isRemote && msg.sendStatus == 4) {
                    val buildErrorMessage = buildErrorSystemMessage(msg, it)
                    presentedList.add(buildErrorMessage)
                }
            }

            // The message itself goes last, so its censor, offer and error rows sit just above it.
            presentedList.add(msg)
        }

        // Append top messages to the list per current presented list
        appendSystemMessages(bizId, convId, presentedList, intentionBatch, lastMsgInList, firstMsgInList, firstIntention, skipTopMessage)
        if (sendImmediately) {
            intentionBatch.sendBatch()
        }
        return presentedList
    }
}
