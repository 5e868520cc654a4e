/*
 * Expands stored and view message pairs into the display list, inserting a system error row in
 * front of each outgoing message that failed with an error text.
 */
package com.dalveren.app.ui.subaccount.domain.data

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage

class MessageListBuilder {
    private fun createErrorMessage(message: ChatMessage, dbObject: AgentChatMessage): ChatMessage {
        return ChatMessage().apply {
            isSystemMessage = true
            data = message
            text = dbObject.errorContent
            // the prefix keeps the error row's id distinct from its message's, e.g. "42" becomes
            // "error_42"
            generatedId = "error_${message.generatedId}"
            // system message type
            type = 100
            time = message.time
        }
    }

    fun buildMessageList(
        dbToVMList: List<Pair<AgentChatMessage, ChatMessage>>
    ): List<ChatMessage> {
        val list = mutableListOf<ChatMessage>()

        dbToVMList.forEach { (dbObject, message) ->
            // an outgoing message whose sending failed with an error text
            if (!message.isRemote &&
                            message.sendStatus == 4 &&
                            !dbObject.errorContent.isNullOrBlank()
            ) {
                list.add(createErrorMessage(message, dbObject))
            }
            // the message itself is always added, so the result keeps every input message in order
            // with at most one error row before each
            list.add(message)
        }

        return list
    }
}
