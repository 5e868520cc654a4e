/*
 * Builds sub-account chat messages on top of ChatDataStore: createMessage makes an order card
 * message tagged with its conversation's shop id, and IntentionBatch gathers item and user ids
 * from chat results into request objects.
 */
package com.dalveren.app.ui.subaccount.domain.data

import android.util.Pair
import com.dalveren.app.data.store.ChatDraftStore
import com.dalveren.app.data.store.ItemStore
import com.dalveren.app.data.store.order.OrderStore
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.ChatDataStore
import com.dalveren.app.network.request.GetItemBatchRequest
import com.dalveren.app.network.request.order.GetMultiOrdersRequest
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOrderCardMessage

class SubAccountMessageBuilder(
    itemStore: ItemStore,
    modelStore: ChatDraftStore,
    orderStore: OrderStore,
    private val conversationInfoStore: SAConversationInfoStore
) : ChatDataStore(itemStore, modelStore, orderStore) {

    override fun createMessage(msgBelow: ChatMessage, generatedId: String): ChatMessage {
        val chatMessage = SAChatOrderCardMessage()
        // only the first conversation info found for this conversation is used, and with none
        // myShopId falls back to 0
        val conversationInfo =
                conversationInfoStore.findBuyerConversationInfos(listOf(msgBelow.convId))
                        .firstOrNull()
        chatMessage.myShopId = conversationInfo?.shopId ?: 0
        populateMessage(chatMessage, msgBelow, generatedId)
        return chatMessage
    }

    /**
     * collects data for one shop, and the sets drop duplicates, so an intention or user id added
     * twice is kept once
     */
    class IntentionBatch(private val shopId: Int) {
        private val intentions = mutableSetOf<ChatDataStore.Intention>()
        private val userIds = mutableSetOf<Long>()

        fun addIntention(intentionMessage: ChatDataStore.ChatResult) {
            // a result with a null intention or user id contributes nothing for that field
            intentionMessage.intention?.let { intentions.add(it) }
            intentionMessage.userId?.let { userIds.add(it) }
        }

        /**
         * each request is built only when its set is non-empty, with items passed as (itemId,
         * modelId) pairs
         */
        fun sendBatch() {
            if (intentions.isNotEmpty()) {
                GetItemBatchRequest()
                        .addItems(intentions.map { Pair(it.itemId, it.modelId) })
            }

            if (userIds.isNotEmpty()) {
                GetMultiOrdersRequest().setOrderParams(userIds.toList(), shopId)
            }
        }
    }
}
