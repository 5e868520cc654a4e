package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddToCartInteractorFactory implements Factory<AddToCartInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ChatDraftStore> modelStoreProvider;

  private final Provider<ItemStore> itemStoreProvider;

  public AddToCartInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ChatDraftStore> modelStoreProvider, Provider<ItemStore> itemStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.modelStoreProvider = modelStoreProvider;
    this.itemStoreProvider = itemStoreProvider;
  }

  @Override
  public AddToCartInteractor get() {
    return newInstance(eventBusProvider.get(), modelStoreProvider.get(), itemStoreProvider.get());
  }

  /** Builds a new interactor on every call, as the home and React graphs ask for one. */
  public static AddToCartInteractor create(NetworkEventBus eventBus, ChatDraftStore modelStore,
      ItemStore itemStore) {
    return newInstance(eventBus, modelStore, itemStore);
  }

  public static AddToCartInteractor newInstance(NetworkEventBus eventBus, ChatDraftStore modelStore,
      ItemStore itemStore) {
    return new AddToCartInteractor(eventBus, modelStore, itemStore);
  }
}
