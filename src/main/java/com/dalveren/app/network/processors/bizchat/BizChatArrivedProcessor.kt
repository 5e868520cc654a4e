package com.dalveren.app.network.processors.bizchat

import com.dalveren.app.data.viewmodel.chat.ChatMessage

/**
 * Results of a business-chat message arriving, as the room reads them from the network bus:
 * BIZ_CHAT_MESSAGE_ARRIVED_DATA carries the message, BIZ_CHAT_MESSAGE_ARRIVED_NO_DATA only its ids.
 */
class BizChatArrivedProcessor {
    data class ChatArriveWithDataResult(val chatMessage: ChatMessage)

    data class ChatArriveWithNoDataResult(val convId: Long, val messageId: Long)
}
