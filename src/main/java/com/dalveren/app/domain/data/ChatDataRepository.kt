package com.dalveren.app.domain.data

import com.dalveren.app.appuser.UserInfo
import com.dalveren.app.data.store.ChatStore
import com.dalveren.app.data.store.OfferStore
import com.dalveren.app.data.viewmodel.chat.ChatFaqHistoryMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chatP2P.VMOffer
import com.dalveren.app.database.orm.bean.DBUserInfo
import com.dalveren.app.network.request.chat.GetChatMsgRequest
import com.dalveren.app.network.request.chatP2P.GetOfferRequest

/**
 * Fills the chat's messages in place from the local stores before they are shown: an offer
 * message gets its stored offer, a bundle of earlier FAQ messages (type 17) its first four
 * messages and the names of the two users. [process] runs per message and notes in the [Output]
 * what is not stored (or, for an offer still pending, may have changed); [complete] then asks the
 * server for it when [Params.sendRequests] is set.
 */
class ChatDataRepository(
    private val offerStore: OfferStore,
    private val chatStore: ChatStore,
    private val user: UserInfo
) {

    /** [partner] is the stored info of the user the chat is with (null when not stored). */
    class Params(val sendRequests: Boolean, val partner: DBUserInfo?)

    /** The offers and messages one pass found missing. */
    class Output {
        val offerIds = LinkedHashSet<Long>()
        val messageIds = LinkedHashSet<Long>()
    }

    fun process(message: ChatMessage, params: Params, out: Output) {
        when (message) {
            is ChatOfferMessage -> fillOffer(message, out)
            is ChatFaqHistoryMessage -> fillFaqHistory(message, params, out)
        }
    }

    fun complete(params: Params, out: Output) {
        if (!params.sendRequests) return
        if (out.offerIds.isNotEmpty()) {
            GetOfferRequest().requestOffers(out.offerIds.toList())
        }
        if (out.messageIds.isNotEmpty()) {
            GetChatMsgRequest().setBizIdAndMsgIds(0, out.messageIds.toList())
        }
    }

    private fun fillOffer(message: ChatOfferMessage, out: Output) {
        if (message.offerId <= 0) return
        val offer = offerStore.getById(message.offerId)
        // A pending offer (status 1) is shown as stored and asked for again.
        if (offer == null || offer.status == 1) {
            out.offerIds.add(message.offerId)
        }
        if (offer == null) return
        val vmOffer = VMOffer()
        VMOffer.map(offer, vmOffer)
        message.offer = vmOffer
        if (message.modelId < 1 && vmOffer.modelid > 0) {
            message.modelId = vmOffer.modelid
        }
    }

    private fun fillFaqHistory(message: ChatFaqHistoryMessage, params: Params, out: Output) {
        val ids = message.historyIds.take(4)
        val stored = chatStore.getMessagesByIds(ids).associateBy { it.messageId }
        val missing = ids.filter { !stored.containsKey(it) }
        if (missing.isEmpty()) {
            message.previewMessageList = ids.mapNotNull { stored[it] }
                .map { ChatMessageMapper.toChatMessage(it, user.isMyShop(it.shopId.toLong())) }
        } else {
            out.messageIds.addAll(missing)
        }
        message.userNameMap[user.userId] = user.username
        params.partner?.let { message.userNameMap[it.userId] = it.username }
    }
}
