package com.dalveren.app.ui.chat.cell;

import com.dalveren.app.util.EventBusHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Static setter that assigns ChatItemBaseView's uiEventBus field directly.
 */
public final class ChatItemBaseViewMembersInjector implements MembersInjector<ChatItemBaseView> {
  private final Provider<EventBusHelper> uiEventBusProvider;

  public ChatItemBaseViewMembersInjector(Provider<EventBusHelper> uiEventBusProvider) {
    this.uiEventBusProvider = uiEventBusProvider;
  }

  public static MembersInjector<ChatItemBaseView> create(Provider<EventBusHelper> uiEventBusProvider) {
    return new ChatItemBaseViewMembersInjector(uiEventBusProvider);
  }

  @Override
  public void injectMembers(ChatItemBaseView instance) {
    injectUiEventBus(instance, uiEventBusProvider.get());
  }

  public static void injectUiEventBus(ChatItemBaseView instance, EventBusHelper uiEventBus) {
    instance.uiEventBus = uiEventBus;
  }
}
