/*
 * Decodes a chat notification payload into a system-message cell whose text depends on the
 * notification type and on which side received it. All work happens on a separate
 * notificationCell, which replaces the fallback cell only after every step succeeds. Any Throwable
 * therefore returns the fallback with the unsupported-update type and text. Four notification
 * types are switched to type 108. Block-ads also gets a muted-until text, while every other type
 * takes the receiver or sender wording straight from the payload.
 */
package com.dalveren.app.ui.subaccount.domain.data.messageparser

import com.ixtefen.android.appkit.tools.helper.BBTimeHelper
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.data.DataMapper
import com.dalveren.app.network.NetworkRegister
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAChatMessageRecord
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatNotificationInfo
import com.dalveren.protocol.shop.ChatNotificationType

class NotificationMessageParser: MessageParser {

    override fun parse(dbObject: SAChatMessageRecord): ChatMessage {
        // Fallback returned if anything below throws; it keeps the record's own type.
        var cell = ChatMessage().apply {
            type = dbObject.type
        }
        try {
            val notificationCell = ChatMessage()
            notificationCell.type = dbObject.type
            notificationCell.isSystemMessage = true
            // Null content is decoded with length 0 through contentSize, and a parse failure jumps
            // to the catch.
            val info = NetworkRegister.protoMessageParser.parseFrom(
                dbObject.content, 0,
                dbObject.contentSize(),
                ChatNotificationInfo::class.java
            )
            // Angbao claimed, angbao expired, coins-transfer claimed and block-ads become type
            // 108; any other type keeps the record's type.
            if (info.notification_type == ChatNotificationType.NOTI_TYPE_ANGBAO_CLAIMED
                || info.notification_type == ChatNotificationType.NOTI_TYPE_ANGBAO_EXPIRED
                || info.notification_type == ChatNotificationType.NOTI_TYPE_COINS_TRANSFER_CLAIMED
                || info.notification_type == ChatNotificationType.NOTI_TYPE_BLOCK_ADS
            ) {
                // event system message
                notificationCell.type = 108
                if (info.notification_type == ChatNotificationType.NOTI_TYPE_BLOCK_ADS) {
                    // The unboxed block_ads_expiration is formatted by BBTimeHelper and put into
                    // the muted-until string, which then serves as both text and hintText.
                    val hint = ResourceHelper.string(
                            R.string.sp_chat_broadcast_muted_until,
                            BBTimeHelper.formatTime(DataMapper.unboxInt(info.block_ads_expiration), "CO")
                    )
                    notificationCell.text = hint
                    notificationCell.hintText = hint
                }
            }
            // This runs for every notification type except block-ads. The wording follows which side
            // this account is on, and the plain text doubles as hintText.
            if (info.notification_type == ChatNotificationType.NOTI_TYPE_BLOCK_ADS) {
                // The muted-until text and hint set above are kept.
            } else if (dbObject.isReceiver) {
                notificationCell.text = info.notification_for_receiver
                notificationCell.textFormatted = info.notification_for_receiver_formatted
                notificationCell.hintText = info.notification_for_receiver
            } else {
                notificationCell.text = info.notification_for_sender
                notificationCell.textFormatted = info.notification_for_sender_formatted
                notificationCell.hintText = info.notification_for_sender
            }
            // Swapped in only here, after all fields are set, so a partly filled notification cell
            // is never returned.
            cell = notificationCell
        } catch (e: Throwable) {
            // Catches Throwable rather than only Exception, so errors thrown while decoding also
            // produce the unsupported cell.
            applyUnsupportedUpdate(cell)
        }
        return cell
    }
}
