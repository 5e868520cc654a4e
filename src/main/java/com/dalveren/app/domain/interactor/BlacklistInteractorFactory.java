package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.BlacklistStore;
import com.dalveren.app.util.NetworkEventBus;

public final class BlacklistInteractorFactory {
  private BlacklistInteractorFactory() {
  }

  public static BlacklistInteractor create(NetworkEventBus eventBus, BlacklistStore blacklistStore) {
    return new BlacklistInteractor(eventBus, blacklistStore);
  }
}
