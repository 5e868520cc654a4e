/*
 * Maps buyer chat messages between the protocol ChatMsg, the stored BuyerChatMessage and the view
 * ChatMessage. bindFromProto fills the row from a proto and bindToChatMessage copies the row onto
 * the view object, both changing the object passed in. It carries the same shared fields as
 * DbMessageMapper plus buyer fields for order, shop, item, source and scam option.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerChatMessage
import com.dalveren.protocol.action.ChatMsg

object SAMessageMapper {
    fun bindToChatMessage(dbObject: BuyerChatMessage, chatMessage: ChatMessage) {
        chatMessage.apply {
            messageId = dbObject.messageId
            convId = dbObject.convId
            bizId = dbObject.bizId
            isRemote = dbObject.isReceiver
            fromUserId = dbObject.fromUser
            time = dbObject.timestamp
            sendStatus = dbObject.status
            generatedId = dbObject.id.toString()
            requestId = dbObject.requestId
            // opt here and scamOption below are both clamped to non-negative, e.g. -1 becomes 0
            opt = Math.max(0, dbObject.opt)
            customPreviewText = dbObject.customPreviewText

            toUserId = dbObject.toUser
            orderId = dbObject.orderId
            shopId = dbObject.shopId
            itemId = dbObject.itemId
            modelId = dbObject.modelId
            textContent = dbObject.textContent
            msgSrc = dbObject.msgSrc
            crmActivityId = dbObject.crmActivityId
            scamOption = Math.max(0, dbObject.scamOption)
        }
    }

    /**
     * status, id and requestId are not set here, so values already on the row stay as they were
     */
    fun bindFromProto(protoMsg: ChatMsg, dbObject: BuyerChatMessage) {
        dbObject.apply {
            messageId = DataMapper.unboxLong(protoMsg.msgid)
            // the conversation id comes from pchatid here, not conversation_id as in
            // DbMessageMapper
            convId = DataMapper.unboxLong(protoMsg.pchatid)
            bizId = DataMapper.unboxInt(protoMsg.biz_id)
            fromUser = DataMapper.unboxInt(protoMsg.from_userid)
            content = DataMapper.bytesOrEmpty(protoMsg.content)
            timestamp = DataMapper.unboxInt(protoMsg.timestamp)
            type = DataMapper.unboxInt(protoMsg.type)
            opt = DataMapper.unboxInt(protoMsg.opt)

            val textMessage = protoMsg.custom_preview_text
            if (textMessage != null) {
                customPreviewText = textMessage.text
            }

            toUser = DataMapper.unboxInt(protoMsg.to_userid)
            // unlike DbMessageMapper, the receiver flag is read from the proto instead of being
            // compared with the current user
            isReceiver = DataMapper.unboxBoolean(protoMsg.is_receiver)
            orderId = DataMapper.unboxLong(protoMsg.orderid)
            // shopid is used when its unboxed value is above zero, otherwise sender_shop_id, e.g.
            // shopid 0 with sender_shop_id 77 stores 77
            shopId =
                    DataMapper.unboxInt(
                            if (DataMapper.unboxInt(protoMsg.shopid) > 0) {
                                protoMsg.shopid
                            } else {
                                protoMsg.sender_shop_id
                            }
                    )
            itemId = DataMapper.unboxLong(protoMsg.itemid)
            modelId = DataMapper.unboxLong(protoMsg.modelid)
            textContent = DataMapper.nullToEmpty(protoMsg.text_content)
            msgSrc = DataMapper.unboxInt(protoMsg.msg_src)
            crmActivityId = DataMapper.nullToEmpty(protoMsg.crm_activity_id)
        }
    }
}
