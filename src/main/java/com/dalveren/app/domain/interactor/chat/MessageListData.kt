package com.dalveren.app.domain.interactor.chat

/**
 * What the chat's tracking session reads from a loaded message list: the id of its last message
 * and that message's CRM activity id (null when it came from no campaign).
 */
data class MessageListData(val lastMessageId: Long, val lastCrmActivityId: String?)
