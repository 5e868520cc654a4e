package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel

/**
 * A row of the sub-account chat message list. The list finds a message by its server id
 * ([chatMessageId], 0 for rows that have none yet) and tells rows apart in its diff by
 * [chatMessageDiffId], which stays the same while a row changes.
 */
interface ChatMessageItem {
    val chatMessageId: Long
    val chatMessageDiffId: String
}
