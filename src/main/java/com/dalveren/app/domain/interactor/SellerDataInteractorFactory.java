package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.NetworkEventBus;

/** Builds a new seller data interactor on every call. */
public final class SellerDataInteractorFactory {
  private SellerDataInteractorFactory() {
  }

  public static SellerDataInteractor create(NetworkEventBus eventBus) {
    return new SellerDataInteractor(eventBus);
  }
}
