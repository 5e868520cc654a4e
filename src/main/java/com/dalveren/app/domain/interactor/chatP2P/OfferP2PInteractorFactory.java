/*
 * Dagger factory that builds a GetOfferP2PInteractor from an event bus and an offer store; get
 * reads both providers and forwards them to the static create.
 */
package com.dalveren.app.domain.interactor.chatP2P;

import javax.inject.Provider;

import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

public final class OfferP2PInteractorFactory implements Factory<GetOfferP2PInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;
  private final Provider<OfferStore> offerStoreProvider;

  public OfferP2PInteractorFactory(Provider<NetworkEventBus> eventBusProvider, Provider<OfferStore> offerStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.offerStoreProvider = offerStoreProvider;
  }

  @Override
  public GetOfferP2PInteractor get() {
    return create(eventBusProvider.get(), offerStoreProvider.get());
  }

  /**
   * Callers that already hold the two dependencies can build the interactor here without
   * providers.
   */
  public static GetOfferP2PInteractor create(NetworkEventBus eventBus, OfferStore offerStore) {
    return new GetOfferP2PInteractor(eventBus, offerStore);
  }
}
