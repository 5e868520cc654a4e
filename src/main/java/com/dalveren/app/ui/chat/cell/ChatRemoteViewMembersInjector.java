/*
 * Sets the chatContext field of a ChatRemoteMessageView, which that view reads for the unread-only
 * flag in accept and for the clickability check in onInterceptTouchEvent. injectMembers takes one
 * ChatFilterState from the provider per call, and injectChatContext assigns a given value
 * directly.
 */
package com.dalveren.app.ui.chat.cell;

import dagger.MembersInjector;
import javax.inject.Provider;


import com.dalveren.app.ui.chat2.ChatFilterState;

public final class ChatRemoteViewMembersInjector implements MembersInjector<ChatRemoteMessageView> {
  private final Provider<ChatFilterState> chatContextProvider;

  public ChatRemoteViewMembersInjector(Provider<ChatFilterState> chatContextProvider) {
    this.chatContextProvider = chatContextProvider;
  }

  public static MembersInjector<ChatRemoteMessageView> create(Provider<ChatFilterState> chatContextProvider) {
    return new ChatRemoteViewMembersInjector(chatContextProvider);
  }

  @Override
  public void injectMembers(ChatRemoteMessageView instance) {
    injectChatContext(instance, chatContextProvider.get());
  }

    public static void injectChatContext(ChatRemoteMessageView instance, ChatFilterState chatContext) {
        instance.chatContext = chatContext;
    }
}
