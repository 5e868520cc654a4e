package com.dalveren.app.ui.chat.cell;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.dalveren.app.ui.chat2.ChatFilterState;

public final class ChatSystemItemViewMembersInjector implements MembersInjector<ChatSystemItemView> {
  private final Provider<ChatFilterState> chatContextProvider;

  public ChatSystemItemViewMembersInjector(Provider<ChatFilterState> chatContextProvider) {
    this.chatContextProvider = chatContextProvider;
  }

  public static MembersInjector<ChatSystemItemView> create(Provider<ChatFilterState> chatContextProvider) {
    return new ChatSystemItemViewMembersInjector(chatContextProvider);
  }

  @Override
  public void injectMembers(ChatSystemItemView instance) {
    injectChatContext(instance, chatContextProvider.get());
  }

  public static void injectChatContext(ChatSystemItemView instance, ChatFilterState chatContext) {
    instance.chatContext = chatContext;
  }
}
