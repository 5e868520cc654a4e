package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.ui.chat2.ChatFilterState;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Static setter that assigns ChatLocalItemContainer's chatItemConfig field directly.
 */
public final class ChatLocalItemContainerMembersInjector implements MembersInjector<ChatLocalItemContainer> {
  private final Provider<ChatFilterState> chatFilterStateProvider;

  public ChatLocalItemContainerMembersInjector(Provider<ChatFilterState> chatFilterStateProvider) {
    this.chatFilterStateProvider = chatFilterStateProvider;
  }

  public static MembersInjector<ChatLocalItemContainer> create(Provider<ChatFilterState> chatFilterStateProvider) {
    return new ChatLocalItemContainerMembersInjector(chatFilterStateProvider);
  }

  @Override
  public void injectMembers(ChatLocalItemContainer instance) {
    injectChatFilterState(instance, chatFilterStateProvider.get());
  }

  public static void injectChatFilterState(ChatLocalItemContainer instance, ChatFilterState chatFilterState) {
    instance.chatItemConfig = chatFilterState;
  }
}
