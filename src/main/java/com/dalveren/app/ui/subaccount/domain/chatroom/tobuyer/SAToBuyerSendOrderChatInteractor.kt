/*
 * Builds one order message for a buyer conversation from an OrderDetail and reports the outcome
 * back. sendOrder packs its arguments into a Request and calls execute. doInBackground creates the
 * message through SAToBuyerSendChatHelper.createSendableMessage and fills its content, and the
 * Result it returns reaches onResult. onResult posts that Result on the event bus under
 * LOCAL_SEND_RESULT, tagged with the presenterId.
 */
package com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer

import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.chat.ChatIntention
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.OrderStatusMapper
import com.dalveren.app.domain.interactor.base.BaseSingleResultInteractor
import com.dalveren.app.ui.subaccount.ChatLoadResult
import com.dalveren.app.ui.subaccount.MessageSerialNames
import com.dalveren.app.ui.subaccount.domain.chatroom.helper.SAToBuyerSendChatHelper
import com.dalveren.app.ui.subaccount.domain.data.SubAccountMessageParser
import com.dalveren.app.util.NetworkEventBus
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatOrderInfo

class SAToBuyerSendOrderChatInteractor(
    eventBus: NetworkEventBus,
    private val sendMessageHelper: SAToBuyerSendChatHelper
) : BaseSingleResultInteractor<SAToBuyerSendOrderChatInteractor.Request, SAToBuyerSendOrderChatInteractor.Result>(
    eventBus
) {
    /**
     * The caller's presenterId travels through the Request into the Result, so the posted outcome
     * can be matched to this call.
     */
    fun sendOrder(bizId: Int, convId: Long, order: OrderDetail, entryPoint: Int, presenterId: Int) {
        execute(
            Request(
                bizId,
                convId,
                order,
                entryPoint,
                presenterId
            )
        )
    }

    /**
     * Success posts the parsed messages and Failure posts the send-failed string resource, both
     * under LOCAL_SEND_RESULT with the request's presenterId.
     */
    override fun onResult(result: Result) {
        when (result) {
            is Result.Success -> eventBus.post(
                LOCAL_SEND_RESULT,
                ChatLoadResult.Messages(result.presenterId, result.chatMessages)
            )

            is Result.Failure -> eventBus.post(
                LOCAL_SEND_RESULT,
                ChatLoadResult.Position(result.presenterId, R.string.sp_chat_send_fail_error)
            )
        }
    }

    /**
     * Passes a ChatIntention built from zeros, because sendOrder takes no intention. A null from
     * createSendableMessage becomes Failure; otherwise the one message is parsed and returned as a
     * single-element Success list.
     */
    override fun doInBackground(data: Request): Result {
        // The onCreated block encodes the order fields as ChatOrderInfo bytes. The status text
        // comes from OrderStatusMapper, using listType and whether a return was requested. shopId
        // and orderId are also set directly on the message, alongside the encoded content.
        return sendMessageHelper.createSendableMessage(
            data.bizId,
            data.convId,
            ChatIntention(0L, 0, 0L),
            data.entryPoint,
            onCreated = { m ->
                m.content = ChatOrderInfo.Builder()
                    .orderid(data.order.orderId)
                    .checkoutid(data.order.checkoutId)
                    .shopid(data.order.shopId)
                    .ordersn(data.order.serialNumber)
                    .total_price(data.order.priceBeforeDiscount)
                    .currency(data.order.currency)
                    .order_status(
                        OrderStatusMapper.getStatusText(
                            data.order.listType,
                            data.order.returnRequested()
                        )
                    )
                    .item_image(data.order.images)
                    .list_type(data.order.listType)
                    .has_request_refund(data.order.returnRequested())
                    .seller_estimated_escrow(data.order.sellerEstimatedEscrow)
                    .buyer_pay_amount(data.order.buyerPayAmount)
                    .build().toByteArray()
                // order message type
                m.type = 5
                m.shopId = data.order.shopId
                m.orderId = data.order.orderId
            }
        )?.let { message ->
            Result.Success(
                data.presenterId,
                listOf(SubAccountMessageParser.parse(message))
            )
        } ?: Result.Failure(data.presenterId)
    }

    /**
     * The serial name comes from bizId through the same MessageSerialNames call the image
     * interactor uses, so order and image sends for one bizId share a serial name.
     */
    class Request(
        val bizId: Int,
        val convId: Long,
        val order: OrderDetail,
        val entryPoint: Int,
        val presenterId: Int
    ) : SingleRequest(
        id = "SASendOrderChatInteractor",
        serialId = MessageSerialNames.getSerialName(bizId),
        delay = 0,
        unique = false
    )

    /**
     * Both results are data classes, so two results with equal presenterId and messages compare
     * equal.
     */
    sealed class Result {
        data class Success(
            val presenterId: Int,
            val chatMessages: List<ChatMessage>
        ) : Result()

        data class Failure(
            val presenterId: Int
        ) : Result()
    }
}
