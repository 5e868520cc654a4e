/*
 * Decodes a stored order-link record into an SAChatOrderMessage carrying the order's ids, prices,
 * status and images, plus text that depends on who sent it. Nullable proto fields are unboxed
 * through DataMapper before assignment. The order cell replaces the fallback only after every
 * field is set. Only Exception is caught, and in that case the fallback cell is marked as an
 * unsupported update.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.ResourceHelper.string
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatOrderMessage
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatOrderInfo

class OrderMessageParser: MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        var chatMessage = ChatMessage().apply { type = dbObject.type }

        try {
            val info = NetworkRegister.protoMessageParser.parseFrom(
                    dbObject.content, 0,
                    dbObject.contentSize(),
                    ChatOrderInfo::class.java
            )
            val order = SAChatOrderMessage().apply { type = dbObject.type }
            order.shopId = DataMapper.unboxInt(info.shopid)
            order.orderId = DataMapper.unboxLong(info.orderid)
            order.checkoutId = DataMapper.unboxLong(info.checkoutid)
            order.orderSN = DataMapper.nullToEmpty(info.ordersn)
            order.totalPrice = DataMapper.unboxLong(info.total_price)
            order.currency = DataMapper.nullToEmpty(info.currency)
            order.orderStatus = DataMapper.nullToEmpty(info.order_status)
            // A null image list becomes a new empty list, so imageList is never null.
            order.imageList = info.item_image ?: arrayListOf()
            order.listType = DataMapper.unboxInt(info.list_type)
            // Three-state refund flag: null maps to -1, true to 1 and false to 0, which keeps
            // unknown apart from no.
            order.setReturnRequested(when {
                info.has_request_refund == null -> {
                    -1
                }
                info.has_request_refund -> {
                    1
                }
                else -> {
                    0
                }
            })
            order.sellerEstimatedEscrow = DataMapper.unboxLong(info.seller_estimated_escrow)
            order.buyerPayAmount = DataMapper.unboxLong(info.buyer_pay_amount)
            // Receivers see the sent-order-link text with the other party's name; senders see the
            // you-sent variant.
            order.text = formatMessageText(dbObject, R.string.sp_you_sent_order_link, R.string.sp_x_sent_order_link)
            order.hintText = string(R.string.sp_chat_hint_order_msg)
            // The buyer conversation's shopId for bizId 2, otherwise 0.
            order.myShopId = getUserId(dbObject) ?: 0
            chatMessage = order
        } catch (e: Exception) {
            applyUnsupportedUpdate(chatMessage)
        }
        return chatMessage
    }
}
