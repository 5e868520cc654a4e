package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentInteractorFactory implements Factory<ChatBadgeInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ChatDraftStore> modelStoreProvider;

  private final Provider<ItemStore> itemStoreProvider;

  public CommentInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ChatDraftStore> modelStoreProvider, Provider<ItemStore> itemStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.modelStoreProvider = modelStoreProvider;
    this.itemStoreProvider = itemStoreProvider;
  }

  @Override
  public ChatBadgeInteractor get() {
    return newInstance(eventBusProvider.get(), modelStoreProvider.get(), itemStoreProvider.get());
  }

  /** Builds a new item interactor on every call; nothing is cached or scoped here. */
  public static ChatBadgeInteractor create(NetworkEventBus eventBus, ChatDraftStore modelStore,
      ItemStore itemStore) {
    return newInstance(eventBus, modelStore, itemStore);
  }

  public static ChatBadgeInteractor newInstance(NetworkEventBus eventBus, ChatDraftStore modelStore,
      ItemStore itemStore) {
    return new ChatBadgeInteractor(eventBus, modelStore, itemStore);
  }
}
