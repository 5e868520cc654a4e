package com.dalveren.app.ui.chat2.loading

/**
 * 消息 id 列表的响应
 * @param requestId 请求 id, 用于判断是否是自己的响应
 * @param cursorMessageId 翻页的消息 id
 * @param chronological 翻页的方向
 * @param around 是不是拉取指定 messageId 前后的消息
 */
data class ChatMessageIdListResponseData(
    val requestId: String,
    val cursorMessageId: Long,
    val chronological: Boolean,
    val around: Boolean,
    val messageIds: List<Long>
)
