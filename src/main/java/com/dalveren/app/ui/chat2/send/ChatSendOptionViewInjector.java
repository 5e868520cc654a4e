package com.dalveren.app.ui.chat2.send;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;

/**
 * Assigns the event bus helper that the click handler uses. It must be set before any option is
 * tapped.
 */
public final class ChatSendOptionViewInjector implements MembersInjector<ChatSendOptionView>
{
    public ChatSendOptionViewInjector()
    {
    }

    public static void injectChatSettings(ChatSendOptionView chatSendOptionView, EventBusHelper eventBusHelper)
    {
        chatSendOptionView.chatSettings = eventBusHelper;
    }
}
