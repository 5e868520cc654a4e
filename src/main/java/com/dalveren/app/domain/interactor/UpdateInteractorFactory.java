package com.dalveren.app.domain.interactor;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.NetworkEventBus;

/** Builds a new update interactor on every call. */
public final class UpdateInteractorFactory {
  private UpdateInteractorFactory() {
  }

  public static UpdateInteractor newInstance(NetworkEventBus eventBus, ShopeeApplication application) {
    return new UpdateInteractor(eventBus, application);
  }
}
