package com.dalveren.app.domain.interactor;

import javax.inject.Provider;

import com.dalveren.app.data.store.ChatBadgeStore2;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.util.NetworkEventBus;
import com.dalveren.friends.FriendsModule;

import dagger.internal.Factory;

public final class SocialAccountsInteractorFactory implements Factory<AccountInteractor> {
  private final Provider<NetworkEventBus> eventBusProvider;
  private final Provider<ChatBadgeStore2> userStoreProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  private final Provider<FriendsModule> friendsModuleProvider;

  public SocialAccountsInteractorFactory(Provider<NetworkEventBus> eventBusProvider, Provider<ChatBadgeStore2> userStoreProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<FriendsModule> friendsModuleProvider) {
    this.eventBusProvider = eventBusProvider;
    this.userStoreProvider = userStoreProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.friendsModuleProvider = friendsModuleProvider;
  }

  @Override
  public AccountInteractor get() {
    return newInstance(eventBusProvider.get(), userStoreProvider.get(), settingConfigStoreProvider.get(), friendsModuleProvider.get());
  }

  public static AccountInteractor create(NetworkEventBus eventBus, ChatBadgeStore2 userStore, SettingConfigStore settingConfigStore, FriendsModule friendsModule) {
    return newInstance(eventBus, userStore, settingConfigStore, friendsModule);
  }

  public static AccountInteractor newInstance(NetworkEventBus eventBus, ChatBadgeStore2 userStore, SettingConfigStore settingConfigStore, FriendsModule friendsModule) {
    return new AccountInteractor(eventBus, userStore, settingConfigStore, friendsModule);
  }
}
