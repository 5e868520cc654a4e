/*
 * Turns an ordered list of stored business-chat messages into view-model messages through
 * BizChatMessageFactory, inserting an extra system message for each failed local send. ProcessData
 * and ProcessResult only wrap the input and output lists.
 */
package com.dalveren.app.domain.data.bizchat

import android.text.TextUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage

internal class BizChatMessageProcessor {

    data class ProcessData(val dbChatMessages: List<DBBizChatMessage>)

    data class ProcessResult(val chatMessages: MutableList<ChatMessage>)

    fun process(data: ProcessData): ProcessResult {
        val chatMessages = mutableListOf<ChatMessage>()

        data.dbChatMessages.forEach { dbChatMessage ->
            val chatMessage = BizChatMessageFactory.toChatMessage(dbChatMessage)
            // The error entry is added before its message, so each failed message is preceded by
            // its notice in the output.
            createErrorMessage(chatMessage, dbChatMessage)?.let { errorChatMessge ->
                chatMessages.add(errorChatMessge)
            }
            chatMessages.add(chatMessage)
        }

        return ProcessResult(chatMessages)
    }

    // A local message that failed to send (status 4) gets a system message carrying the error text
    private fun createErrorMessage(
        message: ChatMessage,
        dbMessage: DBBizChatMessage
    ): ChatMessage? {
        if (!message.isRemote && message.sendStatus == 4 && !TextUtils.isEmpty(dbMessage.errorText)) {
            return ChatMessage().apply {
                setSystemMessage(true)
                setData(message)
                text = dbMessage.errorText
                // The notice reuses the failed message's time and derives its id from it, so
                // generatedId 42 gives error_42, with type 100.
                generatedId = "error_${message.generatedId}"
                type = 100
                time = message.time
            }
        }

        return null
    }
}
