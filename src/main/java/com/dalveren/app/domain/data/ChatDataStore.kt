package com.dalveren.app.domain.data

import android.util.Pair
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.co.R
import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.store.order.OrderStore
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.network.request.GetItemBatchRequest
import com.dalveren.app.network.request.order.GetMultiOrdersRequest

/**
 * Builds the system rows a chat list shows among its messages: the card of the item or order a
 * message is about (its intention: system type 102 for an item, 103 for an order, filled from the
 * stored item with its models or the stored order), and the notice by a censored message.
 * A card whose item or order is not stored yet carries what to ask the server for; a
 * [ResultCollector] gathers those and asks for them in one batch.
 */
open class ChatDataStore(
    private val itemStore: ItemStore,
    private val modelStore: ChatDraftStore,
    private val orderStore: OrderStore
) {

    /** An item to ask the server for: [itemId] holds its shop id and [modelId] the item id, the pair GetItemBatchRequest takes. */
    data class Intention(val itemId: Int, val modelId: Long)

    /** A built card, with the item ([intention]) or order ([userId], the order id) it still lacks; both null when stored. */
    class ChatResult(val message: ChatMessage, val intention: Intention?, val userId: Long?)

    /** Gathers what the cards of one list lack; [flush] asks the server for all of it at once. */
    class ResultCollector {
        private val intentions = LinkedHashSet<Intention>()
        private val orderIds = LinkedHashSet<Long>()

        fun add(result: ChatResult) {
            result.intention?.let { intentions.add(it) }
            result.userId?.let { orderIds.add(it) }
        }

        fun flush() {
            if (intentions.isNotEmpty()) {
                GetItemBatchRequest().addItems(intentions.map { Pair(it.itemId, it.modelId) })
            }
            if (orderIds.isNotEmpty()) {
                GetMultiOrdersRequest().setOrderIds(orderIds.toList())
            }
            intentions.clear()
            orderIds.clear()
        }
    }

    /** Whether the message is about an item or an order, so that a card can stand for it. */
    fun canShowTopMessage(message: ChatMessage): Boolean =
        !message.isSystemMessage && (message.orderId > 0 || message.itemId > 0)

    /** The card of [message]'s item or order; null when it is about neither. */
    fun createIntention(message: ChatMessage): ChatResult? =
        if (message.orderId > 0 || message.itemId > 0) build(message, "intention_" + message.generatedId) else null

    /**
     * The card of [message]'s item or order where it follows [other] in the list: null when it is
     * about neither, or about the same order (or, with no order, the same item) as [other].
     */
    fun createIntentionBetween(other: ChatMessage, message: ChatMessage): ChatResult? {
        val same = if (message.orderId > 0) message.orderId == other.orderId
        else message.itemId == other.itemId && other.orderId <= 0
        return if (same) null else createIntention(message)
    }

    /** The card at the top of the list, for the item or order of its last [message]. */
    fun createTopMessage(message: ChatMessage, generatedId: String): ChatResult? =
        if (message.orderId > 0 || message.itemId > 0) build(message, generatedId) else null

    /** The notice row (system type 100, the chat's notice cell) telling that [message] was censored. */
    fun createCensoredMessage(message: ChatMessage): ChatMessage = ChatMessage().apply {
        isSystemMessage = true
        type = 100
        text = ResourceHelper.getString(R.string.sp_label_chat_message_censored)
        data = message
        shopId = message.shopId
        convId = message.convId
        bizId = message.bizId
        generatedId = "censored_" + message.generatedId
        time = message.time
    }

    /** The card object; subclasses give their own card type. */
    open fun createMessage(msgBelow: ChatMessage, generatedId: String): ChatMessage {
        val message = ChatMessage()
        populateMessage(message, msgBelow, generatedId)
        return message
    }

    /** Fills [chatMessage] as the card of [msgBelow]'s order, or else its item, from the stores. */
    fun populateMessage(chatMessage: ChatMessage, msgBelow: ChatMessage, generatedId: String) {
        chatMessage.isSystemMessage = true
        chatMessage.generatedId = generatedId
        chatMessage.shopId = msgBelow.shopId
        chatMessage.itemId = msgBelow.itemId
        chatMessage.modelId = msgBelow.modelId
        chatMessage.orderId = msgBelow.orderId
        chatMessage.convId = msgBelow.convId
        chatMessage.bizId = msgBelow.bizId
        chatMessage.opt = msgBelow.opt
        chatMessage.time = msgBelow.time
        if (msgBelow.orderId > 0) {
            chatMessage.type = 103
            // An order not stored yet gives the card its ids alone, until the batch has stored it.
            chatMessage.data = orderStore.getOrderDetail(msgBelow.orderId)?.let { dbOrder ->
                OrderDetail().also { DataMapper.fillOrderDetailWithUser(dbOrder, null, it) }
            } ?: OrderDetail().apply { orderId = msgBelow.orderId; shopId = msgBelow.shopId }
        } else {
            chatMessage.type = 102
            // An item not stored yet gives the card its ids alone, until the batch has stored it.
            chatMessage.data = itemStore.getItemDetail(msgBelow.itemId)?.let { dbItem ->
                ItemDetail().also {
                    DataMapper.fillItemDetailFromDb(
                        dbItem, ArrayList<IModelDetail>(modelStore.getModelByItemId(msgBelow.itemId)), it
                    )
                }
            } ?: ItemDetail().apply { id = msgBelow.itemId; shopId = msgBelow.shopId }
        }
    }

    private fun build(msgBelow: ChatMessage, generatedId: String): ChatResult {
        val message = createMessage(msgBelow, generatedId)
        val missing = if (msgBelow.orderId > 0) orderStore.getOrderDetail(msgBelow.orderId) == null
        else itemStore.getItemDetail(msgBelow.itemId) == null
        return when {
            !missing -> ChatResult(message, null, null)
            msgBelow.orderId > 0 -> ChatResult(message, null, msgBelow.orderId)
            else -> ChatResult(message, Intention(msgBelow.shopId, msgBelow.itemId), null)
        }
    }
}
