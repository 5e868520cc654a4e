/*
 * Builds a ConfigInteractor for Dagger: get pulls one instance from each of the four providers and
 * hands them to the static create, which calls the constructor with the event bus first, then the
 * setting store, URL rotator and user info.
 */
package com.dalveren.app.domain.interactor;

import javax.inject.Provider;

import com.dalveren.app.appuser.UserInfo;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.manager.ServerUrlRotator;
import com.dalveren.app.util.NetworkEventBus;

import dagger.internal.Factory;

public final class ConfigInteractorFactory implements Factory<ConfigInteractor> {
  private final Provider<NetworkEventBus> contextProvider;
  private final Provider<SettingConfigStore> settingConfigStoreProvider;
  private final Provider<ServerUrlRotator> serverUrlRotatorProvider;
  private final Provider<UserInfo> userInfoProvider;

  public ConfigInteractorFactory(Provider<NetworkEventBus> contextProvider, Provider<SettingConfigStore> settingConfigStoreProvider, Provider<ServerUrlRotator> serverUrlRotatorProvider, Provider<UserInfo> userInfoProvider) {
    this.contextProvider = contextProvider;
    this.settingConfigStoreProvider = settingConfigStoreProvider;
    this.serverUrlRotatorProvider = serverUrlRotatorProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public ConfigInteractor get() {
    // Each provider is read again on every get call, and the values must be passed in the same
    // order as create's parameters.
    return create(contextProvider.get(), settingConfigStoreProvider.get(), serverUrlRotatorProvider.get(), userInfoProvider.get());
  }

  public static ConfigInteractor create(
      NetworkEventBus context,
      SettingConfigStore settingConfigStore,
      ServerUrlRotator serverUrlRotator,
      UserInfo userInfo) {
    // create can also be called directly when the four dependencies are already at hand, skipping
    // the providers.
    return new ConfigInteractor(context, settingConfigStore, serverUrlRotator, userInfo);
  }
}
