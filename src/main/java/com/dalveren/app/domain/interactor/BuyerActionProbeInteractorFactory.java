package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyerActionProbeInteractorFactory implements Factory<BuyerActionProbeInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ActionBoxProbeStore> idListStoreProvider;

  private final Provider<ActionContentStore> contentStoreProvider;

  public BuyerActionProbeInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ActionBoxProbeStore> idListStoreProvider,
      Provider<ActionContentStore> contentStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.idListStoreProvider = idListStoreProvider;
    this.contentStoreProvider = contentStoreProvider;
  }

  @Override
  public BuyerActionProbeInteractor get() {
    return newInstance(eventBusProvider.get(), idListStoreProvider.get(), contentStoreProvider.get());
  }

  public static BuyerActionProbeInteractorFactory create(Provider<NetworkEventBus> eventBusProvider,
      Provider<ActionBoxProbeStore> idListStoreProvider,
      Provider<ActionContentStore> contentStoreProvider) {
    return new BuyerActionProbeInteractorFactory(eventBusProvider, idListStoreProvider, contentStoreProvider);
  }

  public static BuyerActionProbeInteractor newInstance(NetworkEventBus eventBus, ActionBoxProbeStore idListStore, ActionContentStore contentStore) {
    return new BuyerActionProbeInteractor(eventBus, idListStore, contentStore);
  }
}
