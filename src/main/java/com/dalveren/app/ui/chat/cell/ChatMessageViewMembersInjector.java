package com.dalveren.app.ui.chat.cell;

import dagger.b;

import com.dalveren.app.ui.chat2.ChatFilterState;

public final class ChatMessageViewMembersInjector implements b<ChatRemoteItemContainer> {
    /**
     * Despite the method name, this assigns the container's chatItemConfig field.
     */
    public static void injectChatContext(ChatRemoteItemContainer instance, ChatFilterState chatItemConfig) {
        instance.chatItemConfig = chatItemConfig;
    }
}
