package com.dalveren.app.domain.interactor.chatP2P;

import com.dalveren.app.data.store.OfferStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

public final class OfferP2PInteractorFactory implements Factory<GetOfferP2PInteractor> {
  /**
   * Returns a new interactor on every call; nothing is cached.
   */
  public static GetOfferP2PInteractor create(NetworkEventBus eventBus, OfferStore offerStore) {
    return new GetOfferP2PInteractor(eventBus, offerStore);
  }
}
