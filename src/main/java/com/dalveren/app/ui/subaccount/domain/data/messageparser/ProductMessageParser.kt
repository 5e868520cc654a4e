/*
 * Decodes a stored product-link record into an SAChatProductMessage with price, ids, name,
 * thumbnail and model details. It then adds the buyer region and text that depends on who sent it.
 * Fields are copied inside with(productInfo), so the bare names there refer to the decoded proto.
 * Any Exception leaves the fallback cell marked as an unsupported update.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import android.text.TextUtils
import com.ixtefen.android.appkit.tools.ResourceHelper.string
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.ChatMessageMapper
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.app.ui.subaccount.data.viewmodel.cell.SAChatProductMessage
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatProductInfo

class ProductMessageParser : MessageParser {
    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        var cell = ChatMessage().apply {
            type = dbObject.type
        }
        try {
            val productInfo = NetworkRegister.protoMessageParser.parseFrom(
                dbObject.content, 0,
                dbObject.contentSize(),
                ChatProductInfo::class.java
            )
            val productMessage = SAChatProductMessage().apply {
                type = dbObject.type
            }
            with(productInfo) {
                productMessage.price = price
                productMessage.itemId = itemid
                productMessage.shopId = shopid
                productMessage.name = name
                productMessage.thumbUrl = thumbUrl
                productMessage.priceBeforeDiscount = price_before_discount
                // A null snapshopid falls back to the item id, so snapshotId equals itemid when
                // the payload has no snapshot.
                productMessage.snapshotId = snapshopid ?: itemid
            }
            // Null or empty model names are skipped, leaving modelName at whatever
            // SAChatProductMessage starts with.
            if (!TextUtils.isEmpty(productInfo.modelname)) {
                productMessage.modelName = productInfo.modelname
            }
            productMessage.productCount = ChatMessageMapper.unboxOrMinusOne(productInfo.quantity)
            productMessage.isPriceMask = DataMapper.unboxBoolean(productInfo.is_price_mask)
            // getUserImage returns the buyer conversation's region for bizId 2 and null otherwise.
            productMessage.region = getUserImage(dbObject)
            // Receivers get the sent-link text with the other party's name; senders get the
            // you-sent-product text.
            productMessage.text = formatMessageText(dbObject, R.string.sp_you_sent_product, R.string.sp_x_sent_link)
            productMessage.hintText = string(R.string.sp_chat_hint_product_msg)
            cell = productMessage
        } catch (e: Exception) {
            applyUnsupportedUpdate(cell)
        }
        return cell
    }
}
