/*
 * Converts a list of chosen items into product chat messages and announces them on the local
 * send-result event. send wraps its arguments in a Request for execute. doInBackground builds one
 * message per item through the helper and parses the ones that come back into ChatMessages.
 * onResult then posts either those messages or a failure, each keyed by presenterId.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatProductInfo

/**
 * Turns each selected item into a product chat message through the helper, then reports the
 * outcome on SA_CHAT_LOCAL_SEND_RESULT, tagged with presenterId so it reaches the presenter that asked.
 */
class SAToBuyerSendProductChatInteractor(
    eventBus: NetworkEventBus,
    private val sendMessageHelper: SAToBuyerSendChatHelper
) : BaseSingleResultInteractor<SAToBuyerSendProductChatInteractor.Request, SAToBuyerSendProductChatInteractor.Result>(
    eventBus
) {

    /**
     * Nothing is checked here, so an empty products list still runs and ends as Failed.
     */
    fun send(
        bizId: Int,
        convId: Long,
        products: List<ItemDetail>,
        entryPoint: Int,
        presenterId: Int
    ) {
        execute(Request(bizId, convId, products, entryPoint, presenterId))
    }

    override fun doInBackground(data: Request): Result {
        // mapNotNull drops every item for which the helper returns null, so three items with one
        // null give two messages; all items share the fixed ChatIntention(0, 0, 0) and the
        // request's entryPoint.
        val buyerChatMessages: List<BuyerChatMessage> = data.products.mapNotNull { itemDetail ->
            sendMessageHelper.createSendableMessage(
                bizId = data.bizId,
                convId = data.convId,
                intention = ChatIntention(0, 0, 0),
                entryPoint = data.entryPoint
            ) { chatMessage ->
                chatMessage.shopId = itemDetail.shopId
                chatMessage.itemId = itemDetail.id
                // product message type
                chatMessage.type = 4
                // content holds the serialized ChatProductInfo bytes: item id, shop id, name,
                // thumbnail, both price strings, stock as quantity and the price-mask flag.
                chatMessage.content = ChatProductInfo.Builder()
                    .itemid(itemDetail.id)
                    .shopid(itemDetail.shopId)
                    .name(itemDetail.itemName)
                    .thumbUrl(itemDetail.thumbUrl)
                    .price(itemDetail.variationNoOOSPriceString)
                    .quantity(itemDetail.stock)
                    .price_before_discount(itemDetail.variationNoOOSBeforeDiscountPriceString)
                    .is_price_mask(itemDetail.isPriceMask)
                    .build()
                    .toByteArray()
            }
        }

        val messages = buyerChatMessages.map { buyerMessage -> SubAccountMessageParser.parse(buyerMessage) }
        // Failure is reported only when no message is left; a partial list still counts as
        // Success.
        return if (messages.isEmpty()) {
            Result.Failed(data.presenterId)
        } else {
            Result.Success(data.presenterId, messages)
        }
    }

    /**
     * Both branches post on the same event, so the listener tells them apart by the ChatLoadResult
     * subtype; the failure carries the send-fail string resource.
     */
    override fun onResult(result: Result) {
        when(result) {
            is Result.Success ->
                eventBus.post(LOCAL_SEND_RESULT, ChatLoadResult.Messages(result.presenterId, result.chatMessages))
            is Result.Failed ->
                eventBus.post(LOCAL_SEND_RESULT, ChatLoadResult.Position(result.presenterId, R.string.sp_chat_send_fail_error))
        }
    }

    /**
     * The serial name is derived from bizId, so requests for different bizIds get different serial
     * names alongside this tag.
     */
    class Request(
        val bizId: Int,
        val convId: Long,
        val products: List<ItemDetail>,
        val entryPoint: Int,
        val presenterId: Int
    ) : BaseSingleResultInteractor.SingleRequest(
        "SASendProductChatInteractor",
        MessageSerialNames.getSerialName(bizId),
        0,
        false
    )

    /**
     * presenterId travels in both cases so onResult can address the outcome to the presenter that
     * asked.
     */
    sealed class Result {
        data class Success(val presenterId: Int, val chatMessages: List<ChatMessage>) : Result()
        data class Failed(val presenterId: Int) : Result()
    }
}
