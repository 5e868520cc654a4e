/*
 * Chat load result: either a list of messages or a position, both tagged with an integer type.
 */
package com.dalveren.app.ui.subaccount

import com.dalveren.app.data.viewmodel.chat.ChatMessage

sealed class ChatLoadResult(val type: Int) {

    class Messages(type: Int, val messages: List<ChatMessage>) : ChatLoadResult(type)
    class Position(type: Int, val position: Int = 0) : ChatLoadResult(type)
}
