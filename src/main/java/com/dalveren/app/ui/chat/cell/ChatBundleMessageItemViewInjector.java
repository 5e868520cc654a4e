/*
 * Dagger members injector that sets the uiEventBus field of a ChatBundleMessageItemView to an
 * EventBusHelper taken from the provider given at construction. create is a static factory for it.
 * injectSettings does the assignment on its own, so it can be called directly when an
 * EventBusHelper is already in hand.
 */
package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatBundleMessageItemViewInjector implements
    MembersInjector<ChatBundleMessageItemView> {
  private final Provider<EventBusHelper> settingsProvider;

  public ChatBundleMessageItemViewInjector(Provider<EventBusHelper> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<ChatBundleMessageItemView> create(Provider<EventBusHelper> settingsProvider) {
    return new ChatBundleMessageItemViewInjector(settingsProvider);
  }

  @Override
  public void injectMembers(ChatBundleMessageItemView instance) {
    injectSettings(instance, settingsProvider.get());
  }

  public static void injectSettings(ChatBundleMessageItemView instance, EventBusHelper settings) {
    instance.uiEventBus = settings;
  }
}
