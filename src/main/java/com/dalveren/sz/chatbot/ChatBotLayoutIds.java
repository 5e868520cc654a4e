/*
 * Exposes the chat overlay and proxy activity layout ids as constants.
 */
package com.dalveren.sz.chatbot;

public final class ChatBotLayoutIds {
    public static final int chatBotLayoutId = R.layout.chat_bot_overlay;
    public static final int proxyLayoutId = R.layout.activity_proxy;
}
