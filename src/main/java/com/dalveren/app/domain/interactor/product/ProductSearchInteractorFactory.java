package com.dalveren.app.domain.interactor.product;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductSearchInteractorFactory implements Factory<ProductSearchInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ItemStore> itemStoreProvider;

  private final Provider<ChatDraftStore> modelStoreProvider;

  public ProductSearchInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ItemStore> itemStoreProvider, Provider<ChatDraftStore> modelStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.itemStoreProvider = itemStoreProvider;
    this.modelStoreProvider = modelStoreProvider;
  }

  @Override
  public ProductSearchInteractor get() {
    return newInstance(eventBusProvider.get(), itemStoreProvider.get(), modelStoreProvider.get());
  }

  public static ProductSearchInteractorFactory create(Provider<NetworkEventBus> eventBusProvider,
      Provider<ItemStore> itemStoreProvider, Provider<ChatDraftStore> modelStoreProvider) {
    return new ProductSearchInteractorFactory(eventBusProvider, itemStoreProvider, modelStoreProvider);
  }

  public static ProductSearchInteractor newInstance(NetworkEventBus eventBus, ItemStore itemStore,
      ChatDraftStore modelStore) {
    return new ProductSearchInteractor(eventBus, itemStore, modelStore);
  }
}
