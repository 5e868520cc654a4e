package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.OrderRateStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatingInteractorFactory implements Factory<RatingInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<OrderRateStore> storeProvider;

  public RatingInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<OrderRateStore> storeProvider) {
    this.eventBusProvider = eventBusProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public RatingInteractor get() {
    return newInstance(eventBusProvider.get(), storeProvider.get());
  }

  /** Builds a new interactor on every call, as the home and order graphs ask for one. */
  public static RatingInteractor create(NetworkEventBus eventBus, OrderRateStore store) {
    return newInstance(eventBus, store);
  }

  public static RatingInteractor newInstance(NetworkEventBus eventBus, OrderRateStore store) {
    return new RatingInteractor(eventBus, store);
  }
}
