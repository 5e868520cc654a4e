package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OfferHistoryInteractorFactory implements Factory<OfferHistoryInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ProductListStore> productListStoreProvider;

  private final Provider<OfferStore> offerStoreProvider;

  private final Provider<ItemStore> itemStoreProvider;

  private final Provider<ChatDraftStore> modelStoreProvider;

  public OfferHistoryInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ProductListStore> productListStoreProvider, Provider<OfferStore> offerStoreProvider,
      Provider<ItemStore> itemStoreProvider, Provider<ChatDraftStore> modelStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.productListStoreProvider = productListStoreProvider;
    this.offerStoreProvider = offerStoreProvider;
    this.itemStoreProvider = itemStoreProvider;
    this.modelStoreProvider = modelStoreProvider;
  }

  @Override
  public OfferHistoryInteractor get() {
    return newInstance(eventBusProvider.get(), productListStoreProvider.get(), offerStoreProvider.get(),
        itemStoreProvider.get(), modelStoreProvider.get());
  }

  /** Builds a new interactor on every call, as the chat graph asks for one. */
  public static OfferHistoryInteractor create(NetworkEventBus eventBus, ProductListStore productListStore,
      OfferStore offerStore, ItemStore itemStore, ChatDraftStore modelStore) {
    return newInstance(eventBus, productListStore, offerStore, itemStore, modelStore);
  }

  public static OfferHistoryInteractor newInstance(NetworkEventBus eventBus,
      ProductListStore productListStore, OfferStore offerStore, ItemStore itemStore,
      ChatDraftStore modelStore) {
    return new OfferHistoryInteractor(eventBus, productListStore, offerStore, itemStore, modelStore);
  }
}
