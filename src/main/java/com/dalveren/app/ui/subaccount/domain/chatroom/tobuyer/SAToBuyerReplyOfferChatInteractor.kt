/*
 * Replies to a buyer's offer by accepting or rejecting it, and reports the outcome on the event
 * bus. replyOffer wraps its arguments in ReplyOfferParams and passes them to the base class's
 * execute. doInBackground first rejects any status other than 2 or 3, then loads the buyer
 * conversation. It has the send helper create a stored offer message, builds an AcceptOffer or
 * RejectOffer request from that message, and returns the parsed message. onResult turns the
 * returned ReplyOfferResult into a ChatLoadResult posted under LOCAL_SEND_RESULT.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.helper.BSCurrencyHelper
import com.dalveren.app.network.RequestId
import com.dalveren.app.network.request.offer.AcceptOffer
import com.dalveren.app.network.request.offer.RejectOffer
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo
import com.dalveren.app.ui.subaccount.data.store.SAConversationInfoStore
import com.dalveren.app.ui.subaccount.data.viewmodel.OfferHistoryItem
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatOfferInfo

class SAToBuyerReplyOfferChatInteractor(
    eventBus: NetworkEventBus,
    private val sendMessageHelper: SAToBuyerSendChatHelper,
    private val convInfoStore: SAConversationInfoStore
) : BaseSingleResultInteractor<SAToBuyerReplyOfferChatInteractor.ReplyOfferParams, SAToBuyerReplyOfferChatInteractor.ReplyOfferResult>(eventBus) {

    /**
     * Both outcomes carry presenterId, so whoever listens to the posted result can tell which
     * presenter made the request.
     */
    sealed class ReplyOfferResult {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) :
            ReplyOfferResult()

        data class Failed(val presenterId: Int) : ReplyOfferResult()
    }

    class ReplyOfferParams(
        val shopId: Int,
        val conversationId: Long,
        val offer: OfferHistoryItem,
        val offerStatus: Int,
        val messageType: Int,
        val presenterId: Int
    ) : SingleRequest(
        "SAReplyOfferChatInteractor",
        MessageSerialNames.getSerialName(shopId),
        0,
        false
    )

    /**
     * Both outcomes use the same LOCAL_SEND_RESULT key. A failure carries only the send-fail
     * string resource, and a success carries the new messages.
     */
    override fun onResult(result: ReplyOfferResult) {
        when (result) {
            is ReplyOfferResult.Failed -> eventBus.post(
                LOCAL_SEND_RESULT,
                ChatLoadResult.Position(result.presenterId, R.string.sp_chat_send_fail_error)
            )
            is ReplyOfferResult.Success -> eventBus.post(
                LOCAL_SEND_RESULT,
                ChatLoadResult.Messages(result.presenterId, result.chatMessages)
            )
        }
    }

    override fun doInBackground(data: ReplyOfferParams): ReplyOfferResult {
        // Only accepting (2) or rejecting (3) an offer can be replied
        when (data.offerStatus) {
            2,
            3 -> {}
            else -> return ReplyOfferResult.Failed(data.presenterId)
        }

        // The lookup takes a list, so a single id is wrapped. firstOrNull gives null when the
        // store has no conversation for that id.
        val targetConv: BuyerConversationInfo? =
            convInfoStore.findBuyerConversationInfos(listOf(data.conversationId))
                .firstOrNull()
        if (targetConv == null) {
            return ReplyOfferResult.Failed(data.presenterId)
        }
        val extId = targetConv.convExtId
        val regionCode = targetConv.region
        // When the helper finds no currency for the conversation's region, "COP" is used instead.
        val currencyId = BSCurrencyHelper.getCountryCurrency(regionCode) ?: "COP"

        // The helper gets an all-zero ChatIntention and a lambda that fills in the offer fields.
        // Its result may be null, which is checked below.
        val dbMessage = sendMessageHelper.createMessage(
            data.shopId,
            data.conversationId,
            ChatIntention(0L, 0, 0L),
            data.messageType
        ) { chatMessage ->
            chatMessage.shopId = data.offer.shopId
            chatMessage.itemId = data.offer.itemId

            // modelId is written only when it is positive. A zero or negative model leaves the
            // message's model field as createMessage set it.
            if (data.offer.modelId > 0) {
                chatMessage.modelId = data.offer.modelId
            }
            chatMessage.type = 3

            // The offer payload copies the replied-to offer and replaces its status with the one
            // being sent, for example 2 when accepting.
            val offer = ChatOfferInfo.Builder()
                .price(data.offer.price).currency(currencyId).quantity(data.offer.quantity)
                .offerStatus(data.offerStatus)
                .itemid(data.offer.itemId)
                .item_name(data.offer.itemName).imageUrl(data.offer.imageUrl)
                .price_before_discount(data.offer.priceBeforeDiscount)
                .original_price(data.offer.originalPrice)
                .offerid(data.offer.offerId)
                .shopid(data.offer.shopId)

            // The model id and name are added under the same positive-modelId rule as the message
            // itself.
            if (data.offer.modelId > 0) {
                offer.modelid(data.offer.modelId)
                offer.model_name(data.offer.modelName)
            }

            // The message body is the serialized ChatOfferInfo bytes, not text.
            chatMessage.content = offer.build().toByteArray()
        }

        val requestId = dbMessage?.requestId
        // Both the message and its request id are required, because the id becomes the RequestId
        // of the accept or reject request.
        if (dbMessage == null || requestId == null) {
            return ReplyOfferResult.Failed(data.presenterId)
        }

        // Only 2 or 3 can get here because of the check at the top, so this when needs no else
        // branch. Both branches pass the same stored message, conversation ext id, offer id, price
        // and quantity.
        when (data.offerStatus) {

            2 -> {
                AcceptOffer(RequestId(requestId)).setOfferItem(
                    dbMessage,
                    extId,
                    data.offer.offerId,
                    data.offer.price,
                    data.offer.quantity
                )
            }
            3 -> {
                RejectOffer(RequestId(requestId)).setOfferItem(
                    dbMessage,
                    extId,
                    data.offer.offerId,
                    data.offer.price,
                    data.offer.quantity
                )
            }
        }

        // The success list always holds exactly one message, parsed from the stored row.
        return ReplyOfferResult.Success(
            data.presenterId,
            listOf(SubAccountMessageParser.parse(dbMessage))
        )
    }

    /**
     * Any offerStatus other than 2 or 3 ends as Failed in doInBackground, before any message is
     * stored.
     */
    fun replyOffer(
        shopId: Int,
        conversationId: Long,
        offer: OfferHistoryItem,
        offerStatus: Int,
        messageType: Int,
        presenterId: Int
    ) {
        execute(
            ReplyOfferParams(
                shopId, conversationId, offer, offerStatus, messageType, presenterId
            )
        )
    }
}
