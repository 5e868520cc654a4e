/*
 * Answers web bridge calls named sendDataToFloatingChatBubble by passing the request's chatData
 * string to ChatBot.handleChatData and sending its result back as the response.
 */
package com.dalveren.sz.chatbot.provider

import android.content.Context
import com.google.gson.JsonObject
import com.dalveren.sz.chatbot.ChatBot
import com.dalveren.sz.chatbot.entity.SendDataResponseEntity
import com.dalveren.web.sdk.bridge.internal.BridgeModule
import com.dalveren.web.sdk.bridge.protocol.floatingchatbubble.ChatBubbleRequest

class ChatBubbleBridgeModule(context: Context) :
    BridgeModule<ChatBubbleRequest, SendDataResponseEntity>(
        context,
        ChatBubbleRequest::class.java,
        SendDataResponseEntity::class.java
    ) {
    override fun getModuleName(): String {
        return "sendDataToFloatingChatBubble"
    }

    /**
     * A null request or null chatData is passed on as an empty string. When handleChatData returns
     * null, the caller gets a response with error 1, a fixed message and an empty JSON object
     * instead.
     */
    override fun onBridgeCalled(request: ChatBubbleRequest?) {
        ChatBot.getInstance().handleChatData(request?.chatData ?: "")?.run(::sendResponse)
            ?: sendResponse(SendDataResponseEntity().apply {
                error = 1
                errorMessage = "chat bot is null"
                data = JsonObject()
            })
    }

}
