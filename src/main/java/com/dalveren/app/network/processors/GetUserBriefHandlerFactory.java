package com.dalveren.app.network.processors;

import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

public final class GetUserBriefHandlerFactory implements Factory<GetUserBriefProcessor.UserBriefHandler> {
  /**
   * Returns a new handler on every call, built with the given bus and store.
   */
  public static GetUserBriefProcessor.UserBriefHandler newInstance(NetworkEventBus eventBus,
      UserStore userStore) {
    return new GetUserBriefProcessor.UserBriefHandler(eventBus, userStore);
  }
}
