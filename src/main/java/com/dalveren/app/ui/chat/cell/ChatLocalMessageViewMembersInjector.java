package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.ui.chat2.ChatFilterState;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Static setter that assigns ChatLocalMessageView's chatContext field directly.
 */
public final class ChatLocalMessageViewMembersInjector implements MembersInjector<ChatLocalMessageView> {
  private final Provider<ChatFilterState> chatContextProvider;

  public ChatLocalMessageViewMembersInjector(Provider<ChatFilterState> chatContextProvider) {
    this.chatContextProvider = chatContextProvider;
  }

  public static MembersInjector<ChatLocalMessageView> create(Provider<ChatFilterState> chatContextProvider) {
    return new ChatLocalMessageViewMembersInjector(chatContextProvider);
  }

  @Override
  public void injectMembers(ChatLocalMessageView instance) {
    injectChatContext(instance, chatContextProvider.get());
  }

  public static void injectChatContext(ChatLocalMessageView instance, ChatFilterState chatContext) {
    instance.chatContext = chatContext;
  }
}
