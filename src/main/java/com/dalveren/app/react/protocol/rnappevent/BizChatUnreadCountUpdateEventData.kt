/*
 * Holds a conversation's unread chat count together with its biz ID.
 */
package com.dalveren.app.react.protocol.rnappevent

data class BizChatUnreadCountUpdateEventData(
    val bizID: Int,
    val conversationID: String,
    val unreadChatCount: Int
)
