package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventInteractorFactory implements Factory<EventInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ChatBadgeStore2> badgeStoreProvider;

  public EventInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ChatBadgeStore2> badgeStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.badgeStoreProvider = badgeStoreProvider;
  }

  @Override
  public EventInteractor get() {
    return newInstance(eventBusProvider.get(), badgeStoreProvider.get());
  }

  /** Builds a new interactor on every call, as the home graph asks for one. */
  public static EventInteractor create(NetworkEventBus eventBus, ChatBadgeStore2 badgeStore) {
    return newInstance(eventBus, badgeStore);
  }

  public static EventInteractor newInstance(NetworkEventBus eventBus, ChatBadgeStore2 badgeStore) {
    return new EventInteractor(eventBus, badgeStore);
  }
}
