package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetChildActionRequiredInteractorFactory implements Factory<GetChildActionRequiredInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ActionContentStore> contentStoreProvider;

  private final Provider<OrderRateStore> orderRateStoreProvider;

  public GetChildActionRequiredInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ActionContentStore> contentStoreProvider,
      Provider<OrderRateStore> orderRateStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.contentStoreProvider = contentStoreProvider;
    this.orderRateStoreProvider = orderRateStoreProvider;
  }

  @Override
  public GetChildActionRequiredInteractor get() {
    return newInstance(eventBusProvider.get(), contentStoreProvider.get(), orderRateStoreProvider.get());
  }

  public static GetChildActionRequiredInteractorFactory create(Provider<NetworkEventBus> eventBusProvider,
      Provider<ActionContentStore> contentStoreProvider,
      Provider<OrderRateStore> orderRateStoreProvider) {
    return new GetChildActionRequiredInteractorFactory(eventBusProvider, contentStoreProvider, orderRateStoreProvider);
  }

  public static GetChildActionRequiredInteractor newInstance(NetworkEventBus eventBus, ActionContentStore contentStore, OrderRateStore orderRateStore) {
    return new GetChildActionRequiredInteractor(eventBus, contentStore, orderRateStore);
  }
}
