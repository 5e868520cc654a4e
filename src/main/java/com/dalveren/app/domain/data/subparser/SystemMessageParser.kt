/*
 * Turns a stored chat row that holds a system notification into a ChatMessage flagged as a system
 * message, together with the message type the UI shows. The row's content bytes are decoded as a
 * ChatNotificationInfo. Four notification kinds replace the stored type with 108, and the
 * block-ads kind builds its own text and returns early. For the rest, the text is chosen by
 * whether the row's sender is the current user: the sender wording for them, and the receiver
 * wording for anyone else.
 */
package com.dalveren.app.domain.data.subparser

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.domain.data.ChatMessageMapper
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.NetworkRegister
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatNotificationInfo
import com.dalveren.protocol.shop.ChatNotificationType
import java.io.IOException

class SystemMessageParser : MessageParser {
    @Throws(IOException::class)
    override fun parse(dbObject: DBChatMessage): MessageParser.ParseResult {
        // Keeps the stored type unless one of the four notification kinds below replaces it.
        var currentType = dbObject.getType()
        val message = ChatMessage()
        message.isSystemMessage = true
        // When this is null, all text fields of the message stay unset, but the message and type
        // are still returned.
        val userData: UserData? = ChatMessageMapper.loadUserData(dbObject.getFromUserId())
        val info: ChatNotificationInfo =
            NetworkRegister.ProtoMessageParser.parseFrom(
                dbObject.getContent(),
                0,
                dbObject.getContent().size,
                ChatNotificationInfo::class.java,
            )

        if (info.notification_type == ChatNotificationType.NOTI_TYPE_ANGBAO_CLAIMED ||
            info.notification_type == ChatNotificationType.NOTI_TYPE_ANGBAO_EXPIRED ||
            info.notification_type == ChatNotificationType.NOTI_TYPE_COINS_TRANSFER_CLAIMED ||
            info.notification_type == ChatNotificationType.NOTI_TYPE_BLOCK_ADS
        ) {
            // these notifications use a fixed message type
            currentType = 108
            // Block-ads notices ignore the sender and receiver texts. One title built from the
            // expiration time serves as both the shown text and the hint, and no formatted text is
            // set.
            if (info.notification_type == ChatNotificationType.NOTI_TYPE_BLOCK_ADS) {
                val expirationTime = BBTimeHelper.formatTime(DataMapper.unboxInt(info.block_ads_expiration), "CO")
                val title = ResourceHelper.getString(R.string.sp_chat_broadcast_muted_until, expirationTime)
                message.text = title
                message.hintText = title
                return MessageParser.ParseResult(message, currentType)
            }
        }

        if (userData != null) {
            if (userData.isMe) {
                message.text = info.notification_for_sender
                message.textFormatted = info.notification_for_sender_formatted
                message.hintText = info.notification_for_sender
            } else {
                message.text = info.notification_for_receiver
                message.textFormatted = info.notification_for_receiver_formatted
                message.hintText = info.notification_for_receiver
            }
        }
        return MessageParser.ParseResult(message, currentType)
    }
}
