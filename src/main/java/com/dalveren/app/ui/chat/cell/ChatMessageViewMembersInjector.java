/*
 * Sets the chatItemConfig field of a ChatRemoteItemContainer from a ChatFilterState provider,
 * calling get() once per injectMembers call. The static injectChatContext makes the same
 * assignment with a value supplied directly.
 */
package com.dalveren.app.ui.chat.cell;

import dagger.MembersInjector;
import javax.inject.Provider;


import com.dalveren.app.ui.chat2.ChatFilterState;

public final class ChatMessageViewMembersInjector implements MembersInjector<ChatRemoteItemContainer> {
  private final Provider<ChatFilterState> chatContextProvider;

  public ChatMessageViewMembersInjector(Provider<ChatFilterState> chatContextProvider) {
    this.chatContextProvider = chatContextProvider;
  }

  public static MembersInjector<ChatRemoteItemContainer> create(Provider<ChatFilterState> chatContextProvider) {
    return new ChatMessageViewMembersInjector(chatContextProvider);
  }

  @Override
  public void injectMembers(ChatRemoteItemContainer instance) {
    injectChatContext(instance, chatContextProvider.get());
  }

    public static void injectChatContext(ChatRemoteItemContainer instance, ChatFilterState chatItemConfig) {
        instance.chatItemConfig = chatItemConfig;
    }
}
