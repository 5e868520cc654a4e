/*
 * Dagger members injector for ChatTextItemView. injectMembers gets an EventBusHelper from the
 * provider on each call, and the static injectSettings stores it in the view's eventBusProvider
 * field, which expandTranslation later uses to post on the translation channel.
 */
package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatTextItemViewInjector implements MembersInjector<ChatTextItemView> {
  private final Provider<EventBusHelper> eventBusProviderProvider;

  public ChatTextItemViewInjector(Provider<EventBusHelper> eventBusProviderProvider) {
    this.eventBusProviderProvider = eventBusProviderProvider;
  }

  public static MembersInjector<ChatTextItemView> create(Provider<EventBusHelper> eventBusProviderProvider) {
    return new ChatTextItemViewInjector(eventBusProviderProvider);
  }

  @Override
  public void injectMembers(ChatTextItemView instance) {
    injectSettings(instance, eventBusProviderProvider.get());
  }

  public static void injectSettings(ChatTextItemView instance,
      EventBusHelper eventBusProvider) {
    instance.eventBusProvider = eventBusProvider;
  }
}
