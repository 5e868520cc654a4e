/*
 * Message-id list response: the ids plus the cursor, request id and direction flags.
 */
package com.dalveren.app.ui.subaccount

data class SAChatMessageIdListResponseData(
    val bizId: Int,
    val requestId: String,
    val cursorMessageId: Long,
    val chronological: Boolean,
    val around: Boolean,
    val messageIds: List<Long>,
)
