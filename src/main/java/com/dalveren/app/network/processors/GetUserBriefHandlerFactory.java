/*
 * Builds UserBriefHandler instances for dependency injection. On every call, get() pulls a
 * NetworkEventBus and a UserStore from its providers and passes them to newInstance, which calls
 * the handler's package-private constructor. The factory must sit in the same package as
 * GetUserBriefProcessor because that constructor is not public.
 */
package com.dalveren.app.network.processors;

import javax.inject.Provider;

import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

public final class GetUserBriefHandlerFactory implements Factory<GetUserBriefProcessor.UserBriefHandler> {
  private final Provider<NetworkEventBus> eventBusProvider;
  private final Provider<UserStore> userStoreProvider;

  public GetUserBriefHandlerFactory(Provider<NetworkEventBus> eventBusProvider, Provider<UserStore> userStoreProvider) {
    this.eventBusProvider = eventBusProvider;
    this.userStoreProvider = userStoreProvider;
  }

  @Override
  public GetUserBriefProcessor.UserBriefHandler get() {
    return newInstance(eventBusProvider.get(), userStoreProvider.get());
  }

  public static GetUserBriefProcessor.UserBriefHandler newInstance(NetworkEventBus eventBus,
      UserStore userStore) {
    return new GetUserBriefProcessor.UserBriefHandler(eventBus, userStore);
  }
}
