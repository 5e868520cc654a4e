/*
 * Turns stored chat view models into display-ready ones by filling in data their rows lack, and
 * gathers the ids that still have to be fetched. enrich walks the pairs once. Offer messages get
 * an offer mapped from OfferStore. FAQ history messages get previews from
 * SAToBuyerChatMessageStore and user names from ChatBadgeStore2. Missing ids collect in two sets
 * during the walk, and any network requests go out only afterwards, once per kind.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.data.store.ChatBadgeStore2
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.network.request.chatP2P.GetOfferRequest
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.store.SAToBuyerChatMessageStore

class ChatMessageEnricher(
        private val offerStore: OfferStore,
        private val messageStore: SAToBuyerChatMessageStore,
        private val userStore: ChatBadgeStore2,
        private val convInfoStore: SAConversationInfoStore
) {
    /**
     * Changes the ChatMessage side of each pair in place and returns nothing. An empty list, or a
     * conversation with no stored info, ends the call before any message is touched.
     */
    fun enrich(dbToVMList: List<Pair<BuyerChatMessage, ChatMessage>>, bizId: Int, sendRequests: Boolean) {
        val firstDbMsg = dbToVMList.firstOrNull()?.first ?: return
        val convId = firstDbMsg.convId
        // Only the first pair's convId is looked up, and that conversation's shopId is used for
        // every queued offer.
        val convInfo = convInfoStore.findBuyerConversationInfos(listOf(convId)).firstOrNull() ?: return

        // Sets drop repeated ids, so two messages showing one offer add a single id, and they keep
        // first-seen order.
        val offerIds = LinkedHashSet<Long>()
        val notFoundMsgIds = LinkedHashSet<Long>()

        dbToVMList.forEach {
            val baseMsg = it.second
            when (baseMsg.type) {
                3 -> {
                    (baseMsg as? ChatOfferMessage)?.let { offerMsg ->
                        if (offerMsg.offerId > 0) {
                            // preload offer
                            val offer = offerStore.getById(offerMsg.offerId)
                            // An offer missing from the cache is only queued, so the message stays
                            // without an offer for now.
                            if (offer == null) {
                                offerIds.add(offerMsg.offerId)
                            } else {
                                // A cached offer with status 1 is queued as well, yet it is still
                                // mapped and attached below.
                                if (offer.status == 1) {
                                    offerIds.add(offerMsg.offerId)
                                }

                                val vmOffer = VMOffer().also { mapped ->
                                    VMOffer.map(offer, mapped)
                                }
                                offerMsg.setOffer(vmOffer)

                                // Fills in modelId only when the message has none (below 1) and
                                // the offer has one, so an existing model id is kept.
                                if (offerMsg.modelId < 1 && vmOffer.modelid > 0) {
                                    offerMsg.modelId = vmOffer.modelid
                                }
                            }
                        }
                    }
                }
                17 -> {
                    (baseMsg as? ChatFaqHistoryMessage)?.let { vmHistoryMsg ->
                        val backendMsgIdList = vmHistoryMsg.historyIds
                                .take(4)

                        val previewMsgList = mutableListOf<ChatMessage>()
                        // At most four history ids are fetched in one store call. Each is looked
                        // up by its Long value, and any id absent from the store is queued for the
                        // message request.
                        val messageMap = messageStore.getMessageMapByIds(backendMsgIdList)
                        backendMsgIdList.forEach { msgId ->
                            val chatMsgRecord = messageMap[msgId.toLong()]
                            if (chatMsgRecord != null) {
                                previewMsgList.add(SubAccountMessageParser.parse(chatMsgRecord, SubAccountMessageParser.filteredTypes))
                            } else {
                                notFoundMsgIds.add(msgId.toLong())
                            }
                        }

                        // Previews are all or nothing: with four ids and three found, no preview
                        // is set and the missing id waits for the fetch.
                        if (previewMsgList.size == backendMsgIdList.size) {
                            vmHistoryMsg.setPreviewMessageList(previewMsgList)
                        }

                        userStore.getUserInfos(listOf(vmHistoryMsg.fromUserId, vmHistoryMsg.toUserId))
                                .forEach {
                                    vmHistoryMsg.userNameMap[it.userId] = it.username
                                }
                    }
                }
            }
        }

        if (sendRequests) {
            if (offerIds.isNotEmpty()) {
                GetOfferRequest().requestShopOffers(convInfo.shopId, offerIds.toList())
            }

            if (notFoundMsgIds.isNotEmpty()) {
                GetChatMsgRequest().setBizIdAndMsgIds(bizId, notFoundMsgIds.toList())
            }
        }
    }
}
