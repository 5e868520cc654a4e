/*
 * Sets the chatSettings field of a ChatSendOptionView from an EventBusHelper provider, asking the
 * provider once per injectMembers call.
 */
package com.dalveren.app.ui.chat2.send;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatSendOptionViewInjector implements MembersInjector<ChatSendOptionView>
{
  private final Provider<EventBusHelper> eventBusHelperProvider;

  public ChatSendOptionViewInjector(Provider<EventBusHelper> eventBusHelperProvider) {
    this.eventBusHelperProvider = eventBusHelperProvider;
  }

  public static MembersInjector<ChatSendOptionView> create(Provider<EventBusHelper> eventBusHelperProvider) {
    return new ChatSendOptionViewInjector(eventBusHelperProvider);
  }

  @Override
  public void injectMembers(ChatSendOptionView instance) {
    injectChatSettings(instance, eventBusHelperProvider.get());
  }

    /**
     * Static so it can be called directly, and it overwrites any earlier value.
     */
    public static void injectChatSettings(ChatSendOptionView chatSendOptionView, EventBusHelper eventBusHelper)
    {
        chatSendOptionView.chatSettings = eventBusHelper;
    }
}
