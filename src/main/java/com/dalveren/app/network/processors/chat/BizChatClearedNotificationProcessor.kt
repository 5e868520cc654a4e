package com.dalveren.app.network.processors.chat

/**
 * Result of a business-chat conversation being cleared, as the room reads it from the network bus
 * (BIZ_CHAT_CMD_CHAT_CLEARED).
 */
class BizChatClearedNotificationProcessor {
    data class ChatClearedResult(val bizId: Int, val convId: Long)
}
