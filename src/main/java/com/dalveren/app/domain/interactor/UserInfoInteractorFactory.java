package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.util.NetworkEventBus;

/** Builds a new UserInfoInteractor on every call. */
public final class UserInfoInteractorFactory {
  private UserInfoInteractorFactory() {
  }

  public static UserInfoInteractor newInstance(NetworkEventBus eventBus, ChatBadgeStore2 profileStore) {
    return new UserInfoInteractor(eventBus, profileStore);
  }
}
