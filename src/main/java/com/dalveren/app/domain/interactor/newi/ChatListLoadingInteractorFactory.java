package com.dalveren.app.domain.interactor.newi;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.ChatListLoadingStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

public final class ChatListLoadingInteractorFactory implements Factory<ChatListLoadingInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;
  private final Provider<ChatListLoadingStore> storeProvider;
  private final Provider<UserInfo> userProvider;

  public ChatListLoadingInteractorFactory(Provider<NetworkEventBus> eventBusProvider, Provider<ChatListLoadingStore> storeProvider, Provider<UserInfo> userProvider) {
    this.eventBusProvider = eventBusProvider;
    this.storeProvider = storeProvider;
    this.userProvider = userProvider;
  }

  @Override
  public ChatListLoadingInteractor get() {
    return create(eventBusProvider.get(), storeProvider.get(), userProvider.get());
  }

  /**
   * Builds a new ChatListLoadingInteractor on every call; nothing is cached or scoped here.
   */
  public static ChatListLoadingInteractor create(NetworkEventBus eventBus, ChatListLoadingStore store, UserInfo user) {
    return new ChatListLoadingInteractor(eventBus, store, user);
  }
}
