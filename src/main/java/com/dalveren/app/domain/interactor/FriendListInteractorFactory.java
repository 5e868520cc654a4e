package com.dalveren.app.domain.interactor;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.UserStore;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendListInteractorFactory implements Factory<FriendListInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;

  private final Provider<ChatBadgeStore2> userInfoStoreProvider;

  private final Provider<UserStore> userStoreProvider;

  private final Provider<FriendsModule> friendsModuleProvider;

  private final Provider<GetFriendInfoInteractor> getFriendInfoInteractorProvider;

  public FriendListInteractorFactory(Provider<NetworkEventBus> eventBusProvider,
      Provider<ChatBadgeStore2> userInfoStoreProvider, Provider<UserStore> userStoreProvider,
      Provider<FriendsModule> friendsModuleProvider,
      Provider<GetFriendInfoInteractor> getFriendInfoInteractorProvider) {
    this.eventBusProvider = eventBusProvider;
    this.userInfoStoreProvider = userInfoStoreProvider;
    this.userStoreProvider = userStoreProvider;
    this.friendsModuleProvider = friendsModuleProvider;
    this.getFriendInfoInteractorProvider = getFriendInfoInteractorProvider;
  }

  @Override
  public FriendListInteractor get() {
    return newInstance(eventBusProvider.get(), userInfoStoreProvider.get(), userStoreProvider.get(),
        friendsModuleProvider.get(), getFriendInfoInteractorProvider.get());
  }

  /** Builds a new FriendListInteractor on every call; nothing is cached or scoped here. */
  public static FriendListInteractor create(NetworkEventBus eventBus, ChatBadgeStore2 userInfoStore,
      UserStore userStore, FriendsModule friendsModule,
      GetFriendInfoInteractor getFriendInfoInteractor) {
    return newInstance(eventBus, userInfoStore, userStore, friendsModule, getFriendInfoInteractor);
  }

  public static FriendListInteractor newInstance(NetworkEventBus eventBus,
      ChatBadgeStore2 userInfoStore, UserStore userStore, FriendsModule friendsModule,
      GetFriendInfoInteractor getFriendInfoInteractor) {
    return new FriendListInteractor(eventBus, userInfoStore, userStore, friendsModule,
        getFriendInfoInteractor);
  }
}
