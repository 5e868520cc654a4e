package com.dalveren.app.ui.chat.cell;

import dagger.b;

import com.dalveren.app.ui.chat2.ChatFilterState;

public final class ChatRemoteViewMembersInjector implements b<ChatRemoteMessageView> {
    /**
     * Writes chatContext directly; must run before accept, which reads it.
     */
    public static void injectChatContext(ChatRemoteMessageView instance, ChatFilterState chatContext) {
        instance.chatContext = chatContext;
    }
}
