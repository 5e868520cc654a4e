/*
 * Holds one page of chat message items, with flags for whether more older or newer messages exist
 * beyond it.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.source

import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.data.viewmodel.ChatMessageItem

open class MessageListPage<out T: ChatMessageItem>(
    val messages: List<T>,
    val hasMoreOlder: Boolean,
    val hasMoreNewer: Boolean
)
