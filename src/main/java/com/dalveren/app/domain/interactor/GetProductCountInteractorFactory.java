package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.util.NetworkEventBus;

/** Builds a new product count interactor on every call. */
public final class GetProductCountInteractorFactory {
  private GetProductCountInteractorFactory() {
  }

  public static GetProductCountInteractor create(NetworkEventBus eventBus, ChatBadgeStore2 shopInfoStore) {
    return new GetProductCountInteractor(eventBus, shopInfoStore);
  }
}
