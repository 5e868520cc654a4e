/*
 * Process-wide registry for the chat module. One lazily created instance holds the message
 * handler, listener, conversation manager and type namer that callers install through setters. It
 * also holds a MessageCache and a MessageStore created along with it. Other code reaches these
 * through getInstance(); ChatMessageView, for example, uses the MessageStore to find its session
 * host. Getters for the four installed parts return null until the matching setter runs. Setters
 * replace references without synchronization.
 */
package com.dalveren.sdk.modules.chat;

import com.dalveren.sdk.modules.chat.handler.ChatHandler;
import com.dalveren.sdk.modules.chat.internal.ConversationManager;
import com.dalveren.sdk.modules.chat.internal.MessageCache;
import com.dalveren.sdk.modules.chat.internal.MessageStore;

public class ChatManager {

    private static ChatManager instance;
    private ChatHandler messageHandler;
    private MessageListener messageListener;
    private MessageCache messageCache = new MessageCache();
    private ConversationManager sessionManager;
    private MessageTypeNamer typeNamer;
    private MessageStore messageStore = new MessageStore();

    private ChatManager() {
    }

    /**
     * synchronized makes the null check and creation one step, so concurrent first calls still
     * share one instance.
     */
    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public ChatHandler getMessageHandler() {
        return messageHandler;
    }

    public MessageListener getMessageListener() {
        return this.messageListener;
    }

    public MessageCache getMessageCache() {
        return this.messageCache;
    }

    public ConversationManager getSessionManager() {
        return this.sessionManager;
    }

    public MessageTypeNamer getTypeNamer() {
        return this.typeNamer;
    }

    public MessageStore getMessageStore() {
        return this.messageStore;
    }

    /**
     * Delegates registration to the MessageCache this manager created, which lives as long as the
     * singleton.
     */
    public void registerHandler(MessageTypeHandler handler) {
        this.messageCache.register(handler);
    }

    public void setMessageHandler(ChatHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setSessionManager(ConversationManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public void setTypeNamer(MessageTypeNamer typeNamer) {
        this.typeNamer = typeNamer;
    }
}
