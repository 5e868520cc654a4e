package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.util.NetworkEventBus;

/** Builds a new data sync interactor on every call. */
public final class DataSyncInteractorFactory {
  private DataSyncInteractorFactory() {
  }

  public static DataSyncInteractor newInstance(NetworkEventBus eventBus, ChatBadgeStore2 store) {
    return new DataSyncInteractor(eventBus, store);
  }
}
