package com.dalveren.app.util.mockfortest

import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor.MessagesRequest
import com.dalveren.app.domain.interactor.bizchat.GetBizChatMessagesInteractor.MessagesResult

/**
 * Test hook of the business chat room: while mock messages are set, GetBizChatMessagesInteractor
 * answers every page from them instead of the message store. Nothing in the app sets them.
 */
object MockSpecificBizChatHelper {
    @Volatile
    private var mockMessages: List<ChatMessage>? = null

    /** The messages every page is answered from; null ends the mock. */
    @JvmStatic
    fun setMockMessages(messages: List<ChatMessage>?) {
        mockMessages = messages
    }

    @JvmStatic
    fun isMockEnabled(): Boolean = mockMessages != null

    /** The asked conversation's mock messages as one page, with nothing more to load either way. */
    @JvmStatic
    fun getMockMessagesResult(request: MessagesRequest): MessagesResult =
        MessagesResult(
            mockMessages.orEmpty().filter { it.convId == request.convId },
            request.requestId,
            false,
            false,
            request.messageId
        )
}
