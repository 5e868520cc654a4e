/*
 * Exposes one React Native method that passes chat data from JavaScript to the ChatBot singleton
 * and returns its reply as a JSON string. A missing bot, a null reply and an exception each become
 * a SendDataResponseEntity with error 1, a message and an empty JsonObject. This code only ever
 * resolves the promise and never rejects it.
 */
package com.dalveren.sz.chatbot.provider.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.google.gson.JsonObject
import com.dalveren.navigator.NavigatorGson
import com.dalveren.react.sdk.util.ReactGsonUtil
import com.dalveren.sz.chatbot.ChatBot
import com.dalveren.sz.chatbot.entity.SendDataResponseEntity
import com.dalveren.web.sdk.bridge.protocol.floatingchatbubble.ChatBubbleRequest

@ReactModule(name = RNChatBotModule.MODULE_NAME)
class RNChatBotModule(context: ReactApplicationContext) :
    ReactContextBaseJavaModule(context) {

    companion object {
        /**
         * JavaScript looks the module up by this name, and getName returns the same value.
         */
        const val MODULE_NAME = "GACSLiveChat"
    }

    @ReactMethod
    fun sendDataToFloatingChatBubble(data: String?, promise: Promise) {
        try {
            // Gson gives null for null or empty input, so an absent request falls back to empty
            // chat data below. Malformed JSON throws and is handled by the catch.
            val request = ReactGsonUtil.GSON.fromJson(data, ChatBubbleRequest::class.java)
            ChatBot.getInstance()?.let { chatBot ->
                val sendData = request?.chatData ?: ""
                // A null reply is replaced by an error entity so the caller still receives
                // parseable JSON.
                val responseEntity = chatBot.handleChatData(sendData) ?: SendDataResponseEntity().apply {
                    error = 1
                    errorMessage = "chat data response is null"
                    this.data = JsonObject()
                }
                promise.resolve(NavigatorGson.GSON.toJson(responseEntity))
            } ?: let {
                val errorResponse = SendDataResponseEntity().apply {
                    error = 1
                    errorMessage = "chat bot is null"
                    this.data = JsonObject()
                }
                promise.resolve(NavigatorGson.GSON.toJson(errorResponse))
            }
        } catch (e: Exception) {
            val errorResponse = SendDataResponseEntity().apply {
                error = 1
                // This stays null when the exception carries no message.
                errorMessage = e.message
                this.data = JsonObject()
            }
            promise.resolve(NavigatorGson.GSON.toJson(errorResponse))
        }
    }

    override fun getName() = MODULE_NAME

}
