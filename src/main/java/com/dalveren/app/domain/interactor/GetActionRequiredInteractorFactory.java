package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ActionBoxProbeStore;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetActionRequiredInteractorFactory implements Factory<GetActionRequiredInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ActionContentStore> contentStoreProvider;

  private final Provider<ActionBoxProbeStore> idListStoreProvider;

  private final Provider<OrderRateStore> orderRateStoreProvider;

  public GetActionRequiredInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ActionContentStore> contentStoreProvider,
      Provider<ActionBoxProbeStore> idListStoreProvider,
      Provider<OrderRateStore> orderRateStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.idListStoreProvider = idListStoreProvider;
    this.orderRateStoreProvider = orderRateStoreProvider;
  }

  @Override
  public GetActionRequiredInteractor get() {
    return newInstance(eventBusProvider.get(), contentStoreProvider.get(), idListStoreProvider.get(), orderRateStoreProvider.get());
  }

  public static GetActionRequiredInteractorFactory create(Provider<NetworkEventBus> eventBusProvider,
      Provider<ActionContentStore> contentStoreProvider,
      Provider<ActionBoxProbeStore> idListStoreProvider,
      Provider<OrderRateStore> orderRateStoreProvider) {
    return new GetActionRequiredInteractorFactory(eventBusProvider, contentStoreProvider, idListStoreProvider, orderRateStoreProvider);
  }

  public static GetActionRequiredInteractor newInstance(NetworkEventBus eventBus, ActionContentStore contentStore, ActionBoxProbeStore idListStore, OrderRateStore orderRateStore) {
    return new GetActionRequiredInteractor(eventBus, contentStore, idListStore, orderRateStore);
  }
}
