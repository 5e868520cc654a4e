package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatRefreshInteractorFactory implements Factory<ChatRefreshInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  public ChatRefreshInteractorFactory(Provider<NetworkEventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ChatRefreshInteractor get() {
    return newInstance(eventBusProvider.get());
  }

  /** Builds a new ChatRefreshInteractor on every call; nothing is cached or scoped here. */
  public static ChatRefreshInteractor create(NetworkEventBus eventBus) {
    return newInstance(eventBus);
  }

  public static ChatRefreshInteractor newInstance(NetworkEventBus eventBus) {
    return new ChatRefreshInteractor(eventBus);
  }
}
