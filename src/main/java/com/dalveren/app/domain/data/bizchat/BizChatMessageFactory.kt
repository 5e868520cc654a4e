/*
 * Builds a ChatMessage view model from a stored business-chat message by dispatching on its type:
 * 0 is decoded as text, 1 as an image, and any other type falls back to the unsupported-message
 * text in the device language. A decoding failure in the text or image branch does not propagate
 * and instead switches the result type to 10000. The shared fields are then copied through
 * BizChatMessageConverter, and the resolved type is set last.
 */
package com.dalveren.app.domain.data.bizchat

import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.UserStore2
import com.dalveren.app.data.viewmodel.chat.ChatImageMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatMessageTranslationInfo
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatParticipant
import com.dalveren.app.network.NetworkRegister
import com.dalveren.co.R
import com.dalveren.protocol.shop.ChatGeneralText
import com.dalveren.protocol.shop.ChatImageInfo
import com.dalveren.protocol.shop.ChatTextInfo

object BizChatMessageFactory {

    /**
     * Always returns 10000; the message argument is not read.
     */
    private fun getUnsupportedMessageType(message: ChatMessage): Int {
        return 10000
    }

    /**
     * Decodes the stored unsupported-message bytes onto the message, ignoring decode errors, then
     * sets its text from getUnsupportedText for the device language; always returns 10000.
     */
    private fun applyUnsupportedText(message: ChatMessage, dbMessage: DBBizChatMessage): Int {
        val deviceLanguage = ShopeeApplication.get().component.deviceStore().language

        val unsupportedBytes = dbMessage.unsupportedMessageText
        if (unsupportedBytes != null) {
            try {
                message.unsupportedText =
                    NetworkRegister.WIRE.parseFrom(unsupportedBytes, 0, unsupportedBytes.size, ChatGeneralText::class.java)
            } catch (e: Throwable) {
                // Do nothing just ignore
            }
        }
        message.text = message.getUnsupportedText(deviceLanguage)
        return 10000
    }

    /**
     * True when userId equals the id read from UserStore2.
     */
    private fun isCurrentUser(userId: Int?): Boolean {
        val currentUserId = UserStore2.getInstance().userId().get(-1) as Int?
        return userId == currentUserId
    }

    @JvmStatic
    fun toChatMessage(dbObject: DBBizChatMessage): ChatMessage {
        val participantStore = ShopeeApplication.get().component.bizChatParticipantStore()
        var chatMessage: ChatMessage = ChatMessage()
        // type starts as the stored type and becomes 10000 when decoding fails or the type is
        // neither 0 nor 1.
        var type = dbObject.type

        when (dbObject.type) {
            0 -> {
                try {
                    val chatTextInfo = NetworkRegister.WIRE.parseFrom(dbObject.content, 0, dbObject.content.size, ChatTextInfo::class.java)
                    chatMessage.text = chatTextInfo.text
                    chatMessage.translationInfo = ChatMessageTranslationInfo.from(chatTextInfo)
                    // The hint keeps a literal %1$s placeholder for the sender and doubles each %
                    // in the text so a later format call prints it as-is; text "50% off" gives
                    // "%1$s: 50%% off".
                    chatMessage.setHintText(String.format("%1\$s: %2\$s", "%1\$s", chatTextInfo.text.replace("%".toRegex(), "%%")))
                } catch (e: Exception) {
                    type = getUnsupportedMessageType(chatMessage)
                }
            }
            1 -> {
                val imageMessage = ChatImageMessage()
                try {
                    val chatImageInfo = NetworkRegister.WIRE.parseFrom(dbObject.content, 0, dbObject.content.size, ChatImageInfo::class.java)
                    imageMessage.apply {
                        imageUrl = chatImageInfo.imageUrl
                        thumbUrl = chatImageInfo.thumbUrl
                        thumbWidth = chatImageInfo.thumbWidth ?: 0
                        thumbHeight = chatImageInfo.thumbHeight ?: 0

                        // The current user gets a fixed "you" preview; other senders get their
                        // participant name, or a placeholder name when the store has no entry.
                        if (isCurrentUser(dbObject.fromUserId)) {
                            text = ResourceHelper.getString(R.string.sp_image_in_chat_preview_msg_you)
                        } else {
                            val participant: DBBizChatParticipant? = participantStore.getParticipantById(dbObject.fromUserId)
                            text = if (participant != null) {
                                ResourceHelper.getString(R.string.sp_image_in_chat_preview_msg2, participant.name)
                            } else {
                                ResourceHelper.getString(R.string.sp_image_in_chat_preview_msg2, ResourceHelper.getString(R.string.sp_user_name_placeholder))
                            }
                        }
                    }
                    imageMessage.setHintText(ResourceHelper.getString(R.string.sp_chat_hint_img_msg))
                    // chatMessage is replaced only after the image decodes; on failure the plain
                    // ChatMessage is kept and gets the unsupported type.
                    chatMessage = imageMessage
                } catch (e: Throwable) {
                    type = getUnsupportedMessageType(chatMessage)
                }
            }
            else -> {
                type = applyUnsupportedText(chatMessage, dbObject)
            }
        }

        // Shared fields are copied onto whichever object was chosen, image or plain.
        BizChatMessageConverter.copyDbToChatMessage(dbObject, chatMessage)
        chatMessage.type = type
        return chatMessage
    }
}
