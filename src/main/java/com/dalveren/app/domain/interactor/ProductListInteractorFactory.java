package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatDraftStore;
import com.dalveren.app.data.store.ItemStore;
import com.dalveren.app.data.store.OfferStoreFactory;
import com.dalveren.app.data.store.ProductListStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductListInteractorFactory implements Factory<ProductListInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ProductListStore> productListStoreProvider;

  private final Provider<ItemStore> itemStoreProvider;

  private final Provider<ChatDraftStore> modelStoreProvider;

  public ProductListInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ProductListStore> productListStoreProvider, Provider<ItemStore> itemStoreProvider,
      Provider<ChatDraftStore> modelStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.productListStoreProvider = productListStoreProvider;
    this.itemStoreProvider = itemStoreProvider;
    this.modelStoreProvider = modelStoreProvider;
  }

  @Override
  public ProductListInteractor get() {
    return newInstance(eventBusProvider.get(), productListStoreProvider.get(), itemStoreProvider.get(),
        modelStoreProvider.get());
  }

  /** Builds a new interactor on every call, as the chat graph asks for one. */
  public static ProductListInteractor create(NetworkEventBus eventBus, ProductListStore productListStore,
      ItemStore itemStore, ChatDraftStore modelStore) {
    return newInstance(eventBus, productListStore, itemStore, modelStore);
  }

  /**
   * The chat graph's other form, which also hands over a source of offer stores (the buy sheet's
   * items carry their pending offer).
   */
  public static ProductListInteractor newInstance(NetworkEventBus eventBus,
      ProductListStore productListStore, ItemStore itemStore, OfferStoreFactory offerStores,
      ChatDraftStore modelStore) {
    return new ProductListInteractor(eventBus, productListStore, itemStore, offerStores, modelStore);
  }

  public static ProductListInteractor newInstance(NetworkEventBus eventBus,
      ProductListStore productListStore, ItemStore itemStore, ChatDraftStore modelStore) {
    return newInstance(eventBus, productListStore, itemStore, new OfferStoreFactory(), modelStore);
  }
}
